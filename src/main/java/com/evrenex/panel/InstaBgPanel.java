/*
 * Background panel for an InstaPanel that passes each direct background choice to the panel's
 * applyBackground.
 */
package com.evrenex.panel;

import android.content.Context;

class InstaBgPanel extends BgPanel {
    final InstaPanel panel;

    InstaBgPanel(InstaPanel instaPanel, Context context) {
        this.panel = instaPanel;
        super(context);
    }

    @Override
    void onBgSelected(int itemId) {
        this.panel.applyBackground(itemId);
    }
}
