/*
 * Runs after the collage's open sub-panel finishes hiding: it removes that panel from the top
 * frame and clears both the panel and the selection, so any tool can be picked again.
 */
package com.evrenex.panel;

import editor.core.api.PanelCallback;

class RemoveShapeCallback implements PanelCallback {
    final CollagePanel panel;

    RemoveShapeCallback(CollagePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onFinished() {
        this.panel.topFrame.removeView(this.panel.currentPanel);
        this.panel.currentPanel = null;
        this.panel.selectedIndex = -1;
    }
}
