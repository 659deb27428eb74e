/*
 * Bottom-bar panel of ten background choices for a SquareView. setupItems pairs each icon with its
 * label and fills the row. onItemSelected then either hands the index to the subclass's
 * onBgSelected or opens a BgSelectorView for colors, gradients or textures. The open selector is
 * kept in bgView, replaced each time one opens, and torn down by handleBack through
 * RemoveBgCallback.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evrenex.photocollagemaker.R;
import com.evrenex.views.SquareView;

import java.util.ArrayList;
import java.util.List;

import editor.core.background.BgFilterSource;

public abstract class BgPanel extends ItemPanel<Integer[]> {
    /**
     * Parallel to labelIds: entry i of each array makes item i, so both arrays must keep the same
     * length and order.
     */
    private static int[] iconIds = new int[]{R.drawable.ic_blur, R.drawable.ic_bg_shadow, R.drawable.ic_10_digree_white, R.drawable.ic_10_digree_blur, R.drawable.ic_colors, R.drawable.ic_gradient, R.drawable.tx_1, R.drawable.tx_2, R.drawable.tx_3, R.drawable.tx_4};
    public static int[] labelIds = new int[]{R.string.bg_blur, R.string.bg_shadow, R.string.bg_inclin, R.string.bg_blur_incline, R.string.bg_color, R.string.bg_gradient, R.string.bg_material, R.string.bg_deco, R.string.bg_texture, R.string.bg_pattern};
    BgSelectorView bgView;
    SquareView squarePanel;

    @Override
    public boolean selectionEnabled() {
        return true;
    }

    public BgPanel(Context context) {
        super(context);
    }

    /**
     * Needs squarePanel from setupItems; without it nothing opens. Any selector already shown is
     * removed first, so at most one is attached at a time.
     */
    private void showBgSelector(int bgType) {
        if (this.squarePanel != null) {
            if (this.bgView != null) {
                removeView(this.bgView);
                this.bgView = null;
            }
            this.bgView = new BgSelectorView(getContext(), bgType);
            this.bgView.setOnBgChangedListener(new BgChangeListener(this));
            addView(this.bgView);
            // Starts out GONE and is revealed by show().
            this.bgView.setVisibility(View.GONE);
            this.bgView.show();
        }
    }

    @Override
    public void onItemSelected(int itemId) {
        // An index of -1 is treated as item 0.
        if (itemId == -1) {
            itemId = 0;
        }
        switch (itemId) {
            case 1:
                // The icon is picked from isShadowed() as it reads before onBgSelected runs.
                setItemProgress(1, this.squarePanel.isShadowed() ? R.drawable.ic_bg_shadow : R.drawable.ic_bgshadow_pressed);
                onBgSelected(itemId);
                return;
            case 4:
                showBgSelector(BgFilterSource.COLOR);
                return;
            case 5:
                showBgSelector(BgFilterSource.GRADIENT);
                return;
            case 6:
                showBgSelector(BgFilterSource.MATERIAL);
                return;
            case 7:
                showBgSelector(BgFilterSource.DECO);
                return;
            case 8:
                showBgSelector(BgFilterSource.TEXTURE);
                return;
            case 9:
                showBgSelector(BgFilterSource.PATTERN);
                return;
            // Items 0, 2 and 3, and any index outside 0..9, go straight to the subclass.
            default:
                onBgSelected(itemId);
                return;
        }
    }

    abstract void onBgSelected(int itemId);

    void setupItems(Activity activity, SquareView squareView) {
        List<Integer[]> imageTexts = new ArrayList();
        for (int i = 0; i < labelIds.length; i++) {
            imageTexts.add(new Integer[]{iconIds[i], labelIds[i]});
        }
        this.squarePanel = squareView;
        super.populateItems(activity, imageTexts);
    }

    @Override
    public boolean handleBack() {
        // Returns true only while a selector is open; the view itself is removed when its hide
        // finishes, in RemoveBgCallback.
        if (this.bgView == null) {
            return false;
        }
        this.bgView.hide(new RemoveBgCallback(this));
        return true;
    }

    @Override
    public void release() {
        // Only drops the reference; the selector view is not removed here.
        this.bgView = null;
    }

    @Override
    public void show() {
        super.show();
    }
}
