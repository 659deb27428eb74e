/*
 * Runs when the background selector finishes hiding: it empties and detaches the selector, clears
 * the row highlight and drops bgView so that handleBack returns false again.
 */
package com.evrenex.panel;

import editor.core.api.PanelCallback;

class RemoveBgCallback implements PanelCallback {
    final BgPanel panel;

    RemoveBgCallback(BgPanel bgPanel) {
        this.panel = bgPanel;
    }

    @Override
    public void onFinished() {
        this.panel.bgView.clearItems();
        this.panel.removeView(this.panel.bgView);
        this.panel.clearSelection();
        this.panel.bgView = null;
    }
}
