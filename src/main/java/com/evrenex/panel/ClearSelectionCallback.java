/*
 * Runs when the InstaPanel's active sub-panel finishes hiding: it clears the selected index,
 * detaches that panel and drops the reference.
 */
package com.evrenex.panel;

import editor.core.api.PanelCallback;

class ClearSelectionCallback implements PanelCallback {
    final InstaPanel panel;

    ClearSelectionCallback(InstaPanel instaPanel) {
        this.panel = instaPanel;
    }

    @Override
    public void onFinished() {
        this.panel.selectedIndex = -1;
        this.panel.panelContainer.removeView(this.panel.activePanel);
        this.panel.activePanel = null;
    }
}
