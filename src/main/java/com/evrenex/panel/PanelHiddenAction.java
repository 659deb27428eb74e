/*
 * Finishes Panel.hide. It takes the panel out of layout, resets its offset to zero for the next
 * show, then runs the callback if one was given.
 */
package com.evrenex.panel;

import android.view.View;

import editor.core.api.PanelCallback;

class PanelHiddenAction implements Runnable {
    final Panel panel;
    final PanelCallback callback;

    PanelHiddenAction(Panel panel, PanelCallback callback) {
        this.panel = panel;
        this.callback = callback;
    }

    @Override
    public void run() {
        panel.setVisibility(View.GONE);
        panel.setTranslationY(0);
        if (callback != null) {
            callback.onFinished();
        }
    }
}
