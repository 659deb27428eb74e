/*
 * A row of thumbnails inside the effect panel, created by attach and filled by setFilters from a
 * load callback. A tap builds a filter either from the stored type list or, when there is no list,
 * from CollageLoadTask by mode and index, and hands it to the activity as an EffectActivity.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.graphics.Bitmap;

import com.evrenex.activity.EffectActivity;
import com.evrenex.photocollagemaker.R;

import java.util.List;

import app.effects.EffectTypes;
import app.effects.EffectTypes.EffectType;
import image.effects.CollageLoadTask;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The row of thumbnails that CollageLoadTask made for one effect item. A tap renders that
 * thumbnail's filter over the photo.
 */
public class EffectSubPanel extends ItemPanel<Bitmap> implements ResettablePanel {
    private final Activity activity;
    private List<EffectType> filterTypes;
    private int mode;

    public EffectSubPanel(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Adds a new sub panel to the effect panel for the items that leave it to their load (filter,
     * overlay, texture), and reports that a panel is open.
     */
    static EffectSubPanel attach(EffectPanel owner) {
        EffectSubPanel subPanel = new EffectSubPanel(owner.activity);
        owner.addView(subPanel);
        owner.subPanel = subPanel;
        owner.currentPanel = subPanel;
        // Reporting false tells the back-state listener that a panel is now open over the effect
        // items.
        owner.backStateListener.onBackStateChanged(false);
        return subPanel;
    }

    /**
     * Thumbnail i shows filter type i, or without types the overlay (mode 0) or texture (mode 1)
     * numbered i.
     */
    void setFilters(List<Bitmap> bitmaps, List<EffectType> types, int mode) {
        // A null types list means the row holds overlays or textures. When a list is given, mode
        // is not read; the filter callbacks pass -1.
        this.filterTypes = types;
        this.mode = mode;
        // EffectTypes.names follows the filter list only, so the other rows stay unlabelled.
        if (types == EffectTypes.filterList) {
            setName(activity.getString(R.string.ef_filter));
        }
        // The row shows the bitmaps in the order given, so index i in onItemSelected refers to
        // thumbnail i.
        populateItems(activity, bitmaps);
        show();
    }

    @Override
    void onItemSelected(int index) {
        GPUImageFilter filter;
        if (filterTypes != null) {
            filter = EffectTypes.createFilter(activity, filterTypes.get(index));
        } else {
            filter = CollageLoadTask.createFilter(activity, mode, index);
        }
        ((EffectActivity) activity).applyFilter(filter);
    }

    @Override
    boolean selectionEnabled() {
        return true;
    }

    @Override
    public boolean handleBack() {
        // The row is dropped after this, so no thumbnail stays marked.
        clearSelection();
        // This always returns true, so back counts as handled here.
        return true;
    }
}
