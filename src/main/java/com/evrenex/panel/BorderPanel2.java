/*
 * Border picker whose item i maps to the square's custom border id i - 1, so item 0, the first
 * thumbnail, gives -1.
 */
package com.evrenex.panel;

import android.content.Context;

class BorderPanel2 extends FrameSelectorPanel {
    final InstaPanel panel;

    BorderPanel2(InstaPanel instaPanel, Context context) {
        // Assigned before super(): the superclass constructor calls getSelected()
        this.panel = instaPanel;
        super(context);
    }

    @Override
    public void onItemSelected(int itemId) {
        this.panel.squareView.setCustomBorderId(itemId - 1);
    }

    @Override
    int getSelected() {
        // The inverse mapping: for example, frame id 4 selects item 5, which shows thumb_5.
        return this.panel.squareView.getFrameId() + 1;
    }
}
