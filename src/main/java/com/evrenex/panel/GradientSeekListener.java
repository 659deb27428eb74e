/*
 * Turns seek bar moves into hue shifts for the selector's listener as progress minus 180, so the
 * range 0..360 becomes -180..180; for example, progress 270 sends 90.
 */
package com.evrenex.panel;

import android.widget.SeekBar;

class GradientSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BgSelectorView selectorView;

    GradientSeekListener(BgSelectorView bgView) {
        this.selectorView = bgView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no listener set, the suppress flag is neither read nor cleared.
        if (this.selectorView.bgListener != null) {
            // Skip the change caused by resetting the progress programmatically
            if (this.selectorView.suppressProgress) {
                this.selectorView.suppressProgress = false;
            } else {
                this.selectorView.bgListener.onHueChanged(this.selectorView.bgType, (float) (progress - 180));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
