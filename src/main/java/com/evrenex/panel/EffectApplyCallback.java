/*
 * Receives the thumbnails loaded for effect item 2 or 3, adds a new sub panel to the effect panel
 * and fills it. index − 2 maps item 2 to mode 0 and item 3 to mode 1.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.List;

import b.image.api.LoadListener;

/**
 * Shows the overlay (item 2) or texture (item 3) thumbnails in a new sub panel.
 */
class EffectApplyCallback implements LoadListener {
    final EffectPanel owner;
    final int index;

    EffectApplyCallback(EffectPanel effectPanel, int index) {
        this.owner = effectPanel;
        this.index = index;
    }

    @Override
    public Activity getActivity() {
        // The load runs against the effect panel's activity.
        return owner.activity;
    }

    @Override
    public void onLoaded(List<Bitmap> bitmaps) {
        // CollageLoadTask's mode: 0 for overlays, 1 for textures.
        EffectSubPanel.attach(owner).setFilters(bitmaps, null, index - 2);
    }
}
