/*
 * Runs after the current sub panel's hide has finished. It detaches that panel and clears
 * currentPanel, so the effect panel no longer holds a sub panel as open.
 */
package com.evrenex.panel;

import editor.core.api.PanelCallback;

/**
 * Takes the hidden sub panel out of the effect panel.
 */
class EffectPanelBackCallback implements PanelCallback {
    final EffectPanel owner;

    EffectPanelBackCallback(EffectPanel effectPanel) {
        this.owner = effectPanel;
    }

    @Override
    public void onFinished() {
        owner.removeView(owner.currentPanel);
        owner.currentPanel = null;
    }
}
