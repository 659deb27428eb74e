/*
 * Applies either bar's movement immediately. It tells the two bars apart by comparing the sender
 * with the panel's spaceBar.
 */
package com.evrenex.panel;

import android.widget.SeekBar;

import app.ads.AppHelper;
import app.ads.CollageState;

class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AdjustPanel panel;

    AdjustSeekListener(AdjustPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any bar other than spaceBar is taken to be the corner bar. fromUser is not checked, so
        // progress set from code also redraws. Worked case: progress 25 gives a threshold of 25 /
        // 500 = 0.05.
        if (seekBar == this.panel.spaceBar) {
            // The cells are laid out anew, since the gap moves every edge.
            CollageState.threshold = progress / AdjustPanel.spaceSteps;
            CollageState.grid.relayout();
        } else {
            // One step is one dp of corner radius.
            CollageState.grid.setCornerRadius(AppHelper.dipToPixels(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
