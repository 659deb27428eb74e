/*
 * Passes every progress change of the strength bar, from the user or from code, to
 * EffectSettingsView.setStrength. Touch start and stop do nothing.
 */
package com.evrenex.panel;

import android.widget.SeekBar;

class StrengthSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EffectSettingsView settingsView;

    StrengthSeekListener(EffectSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.settingsView.setStrength(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
