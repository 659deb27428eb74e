/*
 * Frame picker for the collage: it reads its selection from the shared CollageState and turns pick
 * i into custom border id i - 1, so item 0 sends -1.
 */
package com.evrenex.panel;

import android.content.Context;

import app.ads.CollageState;

class BorderPanel extends FrameSelectorPanel {
    final CollagePanel owner;

    BorderPanel(CollagePanel panel, Context context) {
        super(context);
        this.owner = panel;
    }

    @Override
    int getSelected() {
        return CollageState.selectedIndex;
    }

    @Override
    public void onItemSelected(int index) {
        CollageState.grid.setCustomBorderId(index - 1);
    }
}
