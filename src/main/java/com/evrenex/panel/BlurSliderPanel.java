/*
 * Builds a padded bar that reads its starting value from the subclass and reports each change, and
 * its dismissal, back through the three abstract methods. BlurSeekListener and BlurDismissCallback
 * carry those calls.
 */
package com.evrenex.panel;

import android.content.Context;
import android.widget.SeekBar;

import com.evrenex.photocollagemaker.R;

import app.ads.AppHelper;

/**
 * One seek bar for how blurred the background is. Subclasses keep the value; the slider only
 * reads it once, when it is built, so they must have it before calling super.
 */
public abstract class BlurSliderPanel extends Panel {
    /**
     * The strongest blur, the largest radius a blur script takes.
     */
    static final int maxBlur = 25;

    public BlurSliderPanel(Context context) {
        super(context);
        setBackgroundColor(AppHelper.resolveThemeAttribute(context, R.attr.colorDark_bottom_bar));
        int padding = (int) AppHelper.dipToPixels(8.0f);
        // The same 8 dp padding is used on all four sides.
        setPadding(padding, padding, padding, padding);
        SeekBar seekBar = new SeekBar(context);
        AppHelper.tintSeekBarThumb(seekBar);
        // Progress runs from 0 to maxBlur. getBlurValue is truncated, so a value of 15.7 starts
        // the bar at 15.
        seekBar.setMax(maxBlur);
        seekBar.setProgress((int) getBlurValue());
        seekBar.setOnSeekBarChangeListener(new BlurSeekListener(this));
        addView(seekBar);
    }

    /**
     * Hides the slider, then calls onDismissed.
     */
    public void dismiss() {
        hide(new BlurDismissCallback(this));
    }

    /**
     * Runs only after the hide has finished, by way of BlurDismissCallback.
     */
    abstract void onDismissed();

    abstract float getBlurValue();

    abstract void setBlurValue(float value);
}
