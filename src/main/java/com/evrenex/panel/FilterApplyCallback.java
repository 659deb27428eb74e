/*
 * Receives the loaded thumbnails for effect item 0 or 1 and hands them to a sub panel together
 * with the matching type list, so each thumbnail's position picks its filter type.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.List;

import app.effects.EffectTypes;
import b.image.api.LoadListener;

/**
 * Fills the sub panel with the thumbnails of the filter list (item 0) or the effect list (item 1).
 */
class FilterApplyCallback implements LoadListener {
    final EffectPanel owner;
    final int index;

    FilterApplyCallback(EffectPanel effectPanel, int index) {
        this.owner = effectPanel;
        this.index = index;
    }

    @Override
    public Activity getActivity() {
        return owner.activity;
    }

    @Override
    public void onLoaded(List<Bitmap> bitmaps) {
        // EffectPanel adds item 1's sub panel before the load; item 0 leaves it to this callback.
        EffectSubPanel subPanel = index == 0 ? EffectSubPanel.attach(owner) : owner.subPanel;
        // Any index above 0 gets the effect list. Mode is -1 because a type list is always passed
        // here.
        subPanel.setFilters(bitmaps, index > 0 ? EffectTypes.effectList : EffectTypes.filterList, -1);
    }
}
