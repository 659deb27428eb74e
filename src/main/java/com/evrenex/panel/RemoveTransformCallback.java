/*
 * After the transform panel finishes hiding, detaches it from the collage panel and clears the
 * field so showTransformPanel can create a new one.
 */
package com.evrenex.panel;

import editor.core.api.PanelCallback;

class RemoveTransformCallback implements PanelCallback {
    final CollagePanel panel;

    RemoveTransformCallback(CollagePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onFinished() {
        this.panel.removeView(this.panel.transformPanel);
        this.panel.transformPanel = null;
    }
}
