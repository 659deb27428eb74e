/*
 * Passes every bar position straight to the slider as the blur value, widened from int to float.
 * fromUser is not checked, so positions set from code are passed on too.
 */
package com.evrenex.panel;

import android.widget.SeekBar;

class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BlurSliderPanel slider;

    BlurSeekListener(BlurSliderPanel slider) {
        this.slider = slider;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.slider.setBlurValue(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
