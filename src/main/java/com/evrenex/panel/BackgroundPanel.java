/*
 * Lists three background kinds. Picking one builds a BgSelectorView of that kind inside the panel,
 * wired to a BackgroundChangeListener that writes each choice to the collage grid. Back hides the
 * open selector through RemoveBackgroundCallback before the panel itself closes.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evrenex.photocollagemaker.R;

import java.util.ArrayList;
import java.util.List;

import editor.core.background.BgFilterSource;

/**
 * The collage's background, the colour that shows in the gaps: colours, gradients or textures,
 * each picked in a BgSelectorView.
 */
public class BackgroundPanel extends ItemPanel<Integer[]> {
    private static BackgroundPanel instance;
    /**
     * Parallel arrays: item i shows iconIds[i] and labelIds[i] and opens bgTypes[i].
     */
    private static final int[] iconIds = new int[]{R.drawable.ic_colors, R.drawable.ic_gradient, R.drawable.tx_3};
    private static final int[] labelIds = new int[]{R.string.cl_color, R.string.cl_gradient, R.string.cl_texture};
    private static final int[] bgTypes = new int[]{BgFilterSource.COLOR, BgFilterSource.GRADIENT, BgFilterSource.TEXTURE};
    BgSelectorView bgView;

    public static BackgroundPanel show(Activity context) {
        if (instance != null) {
            instance.release();
        }
        instance = new BackgroundPanel(context);
        // Each item is {icon, label}. The tapped index also picks its bgTypes entry, so the three
        // arrays must keep the same length and order.
        List<Integer[]> items = new ArrayList<>();
        for (int i = 0; i < iconIds.length; i++) {
            items.add(new Integer[]{iconIds[i], labelIds[i]});
        }
        instance.populateItems(context, items);
        return instance;
    }

    public BackgroundPanel(Context context) {
        super(context);
    }

    @Override
    public void onItemSelected(int index) {
        // Any selector already open is replaced by the new one.
        if (this.bgView != null) {
            removeView(this.bgView);
        }
        this.bgView = new BgSelectorView(getContext(), bgTypes[index]);
        this.bgView.setOnBgChangedListener(new BackgroundChangeListener(this));
        addView(this.bgView);
        // Starting the selector at GONE gives show a hidden view to reveal.
        this.bgView.setVisibility(View.GONE);
        this.bgView.show();
    }

    @Override
    public boolean selectionEnabled() {
        return true;
    }

    /**
     * Back closes an open selector first; the panel itself closes on the next one.
     */
    @Override
    public boolean handleBack() {
        // With no selector set, back is left to whoever holds the panel.
        if (this.bgView == null) {
            return false;
        }
        // This returns true whenever bgView is set, whether or not the selector is still on
        // screen.
        this.bgView.hide(new RemoveBackgroundCallback(this));
        return true;
    }

    @Override
    public void release() {
        // This only clears the shared instance, so the next show finds nothing to release.
        instance = null;
    }
}
