/*
 * Shows a single adjust panel at a time. It reads the current gap and corner radius from
 * CollageState to place its two bars, then routes both bars to one AdjustSeekListener, which
 * writes each change back to CollageState and the grid.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.content.Context;
import android.widget.SeekBar;

import com.evrenex.photocollagemaker.R;

import app.ads.AppHelper;
import app.ads.CollageState;

/**
 * Two bars that redraw the collage at once: the gap between the cells (CollageState.threshold)
 * and the roundness of the cells' corners.
 */
public class AdjustPanel extends Panel {
    private static AdjustPanel instance;
    /**
     * Bar steps per unit of threshold: the gap bar's 0 to 50 gives 0 to 0.1 of the longer side.
     */
    static final float spaceSteps = 500f;
    SeekBar spaceBar;
    SeekBar cornerBar;

    /**
     * A panel that is still open is released first, which clears instance, and then the new panel
     * replaces it.
     */
    public static AdjustPanel show(Activity context) {
        if (instance != null) {
            instance.release();
        }
        instance = new AdjustPanel(context);
        return instance;
    }

    public AdjustPanel(Activity context) {
        super(context);
        context.getLayoutInflater().inflate(R.layout.panel_adjust, this, true);
        this.spaceBar = findViewById(R.id.sb_adjust_space);
        this.cornerBar = findViewById(R.id.sb_adjust_corner);
        AppHelper.tintSeekBarThumb(this.spaceBar);
        AppHelper.tintSeekBarThumb(this.cornerBar);
        // The bars start where the collage is, before the listener is set, so nothing redraws.
        this.spaceBar.setProgress((int) (CollageState.threshold * spaceSteps));
        // The radius is stored in pixels and turned back into dp steps here. The cast truncates,
        // so a radius of 7.6 dp starts the bar at 7.
        this.cornerBar.setProgress((int) (CollageState.grid.getCornerRadius() / AppHelper.dipToPixels(1)));
        AdjustSeekListener listener = new AdjustSeekListener(this);
        this.spaceBar.setOnSeekBarChangeListener(listener);
        this.cornerBar.setOnSeekBarChangeListener(listener);
    }

    @Override
    public void release() {
        // Clearing instance after the base release means the next show has nothing left to
        // release.
        super.release();
        instance = null;
    }
}
