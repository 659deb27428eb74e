/*
 * Tool bar of the single-image effect screen, with twelve items built from paired icon and label
 * arrays. Items 0 and 1 render filter or effect thumbnails of a preview copy through
 * CollageLoadTask, items 2 and 3 render overlay and texture thumbnails, and items 4 to 11 open one
 * shared settings view bound to the GPUImageView. attachGpuImage must run before any pick or back
 * press, since it creates the settings view and the preview bitmap that onItemSelected and
 * handleBack use.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.evrenex.activity.EffectActivity;
import com.evrenex.photocollagemaker.PEApplication;
import com.evrenex.photocollagemaker.R;

import app.effects.EffectTypes;
import app.effects.EffectTypes.EffectType;
import core.common.listeners.BackStateListener;
import image.effects.CollageLoadTask;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import java.util.ArrayList;
import java.util.List;

public class EffectPanel extends ItemPanel<Integer[]> {
    /**
     * Static and rebuilt by prepareFilters. Position k serves item k + 4, so its order must follow
     * labelIds from index 4 onward.
     */
    private static List<EffectType> filterTypes = new ArrayList();
    Activity activity;
    BackStateListener backStateListener;
    Panel currentPanel = null;
    private int[] labelIds = new int[]{R.string.ef_filter, R.string.ef_effects, R.string.ef_overlay, R.string.ef_texture, R.string.ef_brightness, R.string.ef_contrast, R.string.ef_sharpness, R.string.ef_balance, R.string.ef_saturation, R.string.ef_hightlight, R.string.ef_shadow, R.string.ef_temp};
    private int[] iconIds = new int[]{R.drawable.ic_fx, R.drawable.ic_filters, R.drawable.ic_overlay_light, R.drawable.ic_texture, R.drawable.ic_brightness, R.drawable.ic_contrast, R.drawable.ic_sharpness, R.drawable.ic_balance, R.drawable.ic_saturation, R.drawable.ic_highlight, R.drawable.ic_shadow, R.drawable.ic_temperature};
    GPUImageView gpuImageView;
    private Bitmap previewBitmap;
    private EffectSettingsView settingsView;
    EffectSubPanel subPanel = null;

    
    public EffectPanel(Context context) {
        super(context);
        if (context instanceof Activity) {
            populateItems((Activity) context);
        }
    }

    
    public EffectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            populateItems((Activity) context);
        }
    }

    private void populateItems(Activity context) {
        this.activity = context;
        List<Integer[]> items = new ArrayList();
        for (int i = 0; i < this.labelIds.length; i++) {
            items.add(new Integer[]{this.iconIds[i], this.labelIds[i]});
        }
        super.populateItems(context, items);
    }

    private void prepareFilters() {
        filterTypes.clear();
        filterTypes.add(EffectType.BRIGHTNESS);
        filterTypes.add(EffectType.CONTRAST);
        filterTypes.add(EffectType.SHARPEN);
        filterTypes.add(EffectType.WHITE_BALANCE);
        filterTypes.add(EffectType.SATURATION);
        filterTypes.add(EffectType.HIGHLIGHT);
        filterTypes.add(EffectType.SHADOW);
        filterTypes.add(EffectType.COLOR_BALANCE);
        // The preview is a separate mutable ARGB_8888 copy of the bitmap taken from the
        // application, and thumbnails are rendered from it.
        this.previewBitmap = ((PEApplication) this.activity.getApplication()).takeBitmap(true, false).copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public void onItemSelected(int index) {
        // Only one sub-panel is attached at a time; the previous one is removed before any new
        // pick.
        if (this.currentPanel != null) {
            removeView(this.currentPanel);
            this.currentPanel = null;
        }
        if (index < 2) {
            if (index == 1) {
                // A new sub-panel is created on each pick of item 1. FilterApplyCallback adds
                // item 0's once its thumbnails are made.
                this.subPanel = new EffectSubPanel(this.activity);
            }
            // Item 1 renders effectList and item 0 renders filterList, each through a
            // FilterApplyCallback that is told which item asked.
            CollageLoadTask.startWithFilters(this.previewBitmap, index > 0 ? EffectTypes.effectList : EffectTypes.filterList, new FilterApplyCallback(this, index));
            // Item 0 stops here, so no view is added now and the back state is left unchanged.
            if (index <= 0) {
                return;
            }
            addView(this.subPanel);
            this.subPanel.setVisibility(View.GONE);
            this.currentPanel = this.subPanel;
        } else if (index < 4) {
            // Item 2 passes 0 and 26, and item 3 passes 1 and 22. This path returns before the
            // back-state update.
            CollageLoadTask.start(this.previewBitmap, index - 2, index == 2 ? 26 : 22, new EffectApplyCallback(this, index));
            return;
        } else {
            // Items 4 to 11 reuse one settings view. Item 7, for example, gets the title at
            // labelIds[7] and filterTypes.get(3), which is WHITE_BALANCE. Indexes above 11 are out
            // of range for both arrays.
            this.settingsView.setTitle(this.activity.getString(this.labelIds[index]));
            this.settingsView.setFilterType(filterTypes.get(index - 4));
        }
        // Reached only for item 1 and for items 4 to 11.
        this.backStateListener.onBackStateChanged(false);
    }

    public void attachGpuImage(EffectActivity effectActivity, GPUImageView gpuImage) {
        this.gpuImageView = gpuImage;
        // The settings view is made once, and later calls only rebind it to the new GPUImageView.
        // Each call still rebuilds the filter list and the preview copy.
        if (this.settingsView == null) {
            this.settingsView = EffectSettingsView.create(effectActivity, this.gpuImageView);
            addView(this.settingsView);
            this.settingsView.setVisibility(View.GONE);
            this.settingsView.setOnHideListener(new SettingsHideCallback(this, effectActivity));
        } else {
            this.settingsView.setGPUImageView(this.gpuImageView);
        }
        prepareFilters();
    }

    @Override
    public boolean handleBack() {
        // An open settings view takes back before any sub-panel.
        if (this.settingsView.getVisibility() == View.VISIBLE) {
            this.settingsView.handleBack();
            this.backStateListener.onBackStateChanged(true);
            return true;
        } else if (this.currentPanel == null) {
            return false;
        } else {
            this.backStateListener.onBackStateChanged(true);
            // Only a visible ResettablePanel gets its own back handling before it is hidden;
            // EffectPanelBackCallback runs when the hide ends.
            if (this.currentPanel.getVisibility() == View.VISIBLE && (this.currentPanel instanceof ResettablePanel)) {
                this.currentPanel.handleBack();
            }
            this.currentPanel.hide(new EffectPanelBackCallback(this));
            clearSelection();
            return true;
        }
    }

    @Override
    public void release() {
    }

    @Override
    public boolean selectionEnabled() {
        return false;
    }

    public void setIOnBackStateChangeListener(BackStateListener backStateListener) {
        this.backStateListener = backStateListener;
    }
}
