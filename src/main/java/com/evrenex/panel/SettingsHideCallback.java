/*
 * Runs after EffectPanel's settings view has slid away. The preview gets a plain GPUImageFilter,
 * the effect selection is cleared, and the back-state listener is told true, so the top bar can be
 * used again.
 */
package com.evrenex.panel;

import com.evrenex.activity.EffectActivity;

import editor.core.api.PanelCallback;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Runs once the adjustment's seek bar has slid away: the effect items are usable again.
 */
class SettingsHideCallback implements PanelCallback {
    final EffectPanel panel;
    final EffectActivity activity;

    SettingsHideCallback(EffectPanel effectPanel, EffectActivity effectActivity) {
        this.panel = effectPanel;
        this.activity = effectActivity;
    }

    @Override
    public void onFinished() {
        // The preview drops the live adjustment; an applied one is drawn into the photo by now.
        activity.gpuImageView.setFilter(new GPUImageFilter());
        panel.clearSelection();
        panel.backStateListener.onBackStateChanged(true);
    }
}
