package com.evrenex.panel;

import core.common.listeners.PanelCallback;

/**
 * Runs after the transform panel finishes hiding. Clearing the field lets showTransformPanel
 * create a new one.
 */
class RemoveTransformCallback implements PanelCallback {
    final CollagePanel panel;

    RemoveTransformCallback(CollagePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDismiss() {
        this.panel.removeView(this.panel.transformPanel);
        this.panel.transformPanel = null;
    }
}
