/*
 * Tears the background selector down after its slide-out. It empties the items, detaches the view
 * and clears the selection, and drops the reference last because the earlier steps still read
 * bgView.
 */
package com.evrenex.panel;

import editor.core.api.PanelCallback;

/**
 * Runs after the background selector has slid out; with bgView cleared, the next back closes the
 * panel.
 */
class RemoveBackgroundCallback implements PanelCallback {
    final BackgroundPanel panel;

    RemoveBackgroundCallback(BackgroundPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onFinished() {
        this.panel.bgView.clearItems();
        this.panel.removeView(this.panel.bgView);
        this.panel.clearSelection();
        this.panel.bgView = null;
    }
}
