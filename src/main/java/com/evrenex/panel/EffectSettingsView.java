/*
 * Holds one adjustment at a time. create inflates the panel and wires the bar and the buttons.
 * setFilterType installs a fresh filter on the preview and shows the panel, and each bar move goes
 * through setStrength, which changes that filter and re-renders. Apply hands the filter to the
 * activity, while back only hides the panel through hideListener.
 */
package com.evrenex.panel;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrenex.activity.EffectActivity;
import com.evrenex.photocollagemaker.R;

import app.ads.AppHelper;
import app.effects.EffectTypes;
import app.effects.EffectTypes.EffectType;
import editor.core.api.PanelCallback;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * One seek bar for the strength of an adjustment, shown live on the preview, with apply and
 * cancel.
 */
public class EffectSettingsView extends Panel {
    private EffectActivity activity;
    private GPUImageView gpuImageView;
    private GPUImageFilter filter;
    private EffectType filterType;
    private PanelCallback hideListener;
    private TextView titleView;
    private SeekBar seekBar;

    /**
     * The constructor is private so that instances come only from create, which sets the fields
     * the other methods read.
     */
    private EffectSettingsView(Context context) {
        super(context);
    }

    public static EffectSettingsView create(EffectActivity activity, GPUImageView gpuImageView) {
        EffectSettingsView view = new EffectSettingsView(activity);
        view.activity = activity;
        view.gpuImageView = gpuImageView;
        activity.getLayoutInflater().inflate(R.layout.layout_effect_settings, view, true);
        view.titleView = view.findViewById(R.id.tv_efct_title);
        view.seekBar = view.findViewById(R.id.sb_efct_value);
        // The bar reports its moves through StrengthSeekListener.
        view.seekBar.setOnSeekBarChangeListener(new StrengthSeekListener(view));
        AppHelper.tintSeekBarThumb(view.seekBar);
        SettingsClickListener clickListener = new SettingsClickListener(view);
        view.findViewById(R.id.ib_efct_setting_apply).setOnClickListener(clickListener);
        view.findViewById(R.id.ib_efct_setting_cancel).setOnClickListener(clickListener);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Call this after create and before the bar is moved, since setStrength switches on filterType
     * and casts filter to the matching class. Each call builds a new filter and puts it on the
     * preview.
     */
    public void setFilterType(EffectType type) {
        filterType = type;
        filter = EffectTypes.createFilter(activity, type);
        gpuImageView.setFilter(filter);
        // The bar starts in the middle, where every adjustment leaves the photo as it is.
        seekBar.setProgress(50);
        // setStrength is also called directly, because setProgress does not notify the listener
        // when the bar already sits at 50, and the new filter must still get its middle value.
        setStrength(50);
        show();
    }

    public void setGPUImageView(GPUImageView gpuImageView) {
        this.gpuImageView = gpuImageView;
    }

    public void setOnHideListener(PanelCallback listener) {
        hideListener = listener;
    }

    /**
     * Back cancels the adjustment.
     */
    @Override
    public boolean handleBack() {
        // Unlike apply, back never passes the filter to the activity.
        hide(hideListener);
        return true;
    }

    void apply() {
        // The filter is handed over as it is, carrying the strength last set on it.
        activity.applyFilter(filter);
        hide(hideListener);
    }

    /**
     * Sets the filter's value for a bar position of 0..100.
     */
    void setStrength(int percent) {
        // Each case maps 0..100 linearly onto its range, with 50 at the middle. For CONTRAST, 75
        // gives 0.5 + 1.0 × 0.75 = 1.25. Types without a case leave the filter as it is but are
        // still re-rendered.
        switch (filterType) {
            case BRIGHTNESS:
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -0.5f, 0.5f));
                break;
            case CONTRAST:
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0.5f, 1.5f));
                break;
            case SHARPEN:
                ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -2.0f, 2.0f));
                break;
            case WHITE_BALANCE:
                ((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percent, 4000.0f, 6000.0f));
                break;
            case SATURATION:
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0.0f, 2.0f));
                break;
            case HIGHLIGHT:
                ((GPUImageHighlightShadowFilter) filter).setHighlights(range(percent, 0.5f, 1.5f));
                break;
            case SHADOW:
                ((GPUImageHighlightShadowFilter) filter).setShadows(range(percent, -0.5f, 0.5f));
                break;
            case COLOR_BALANCE:
                // Warmer to the right, cooler to the left.
                float shift = range(percent, -0.3f, 0.3f);
                ((GPUImageColorBalanceFilter) filter).setMidtones(new float[]{shift, 0.0f, -shift});
                break;
            default:
                break;
        }
        // Runs for every type, so the preview shows the new value at once.
        gpuImageView.requestRender();
    }

    private static float range(int percent, float start, float end) {
        // The float range makes the arithmetic float. For example, range(25, -0.5, 0.5) = -0.5 +
        // 1.0 × 25 / 100 = -0.25. Percents outside 0..100 extend past the ends.
        return start + (end - start) * percent / 100.0f;
    }
}
