/*
 * Tool bar for one collage slot, kept as a single static instance that show() replaces, with seven
 * items built from paired icon and label arrays. Items 0 to 3 rotate or flip the slot's bitmap in
 * CollageState, mark the slot as changed, and push the new bitmap to the grid. Items 4 to 6 pass
 * the slot index to the CollageItemClickListener set by show(), for effects, replacement and
 * reset.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.content.Context;
import android.media.ExifInterface;

import com.evrenex.photocollagemaker.R;

import core.common.listeners.CollageItemClickListener;
import app.ads.CollageState;
import app.ads.ImageProcessor;

import java.util.ArrayList;
import java.util.List;

public class TransformPanel extends ItemPanel<Integer[]> {
    private static TransformPanel transformPanelInstance;
    /**
     * iconIds and labelIds pair by index and must keep the order of the cases in onItemSelected.
     */
    public static final Integer[] iconIds = new Integer[]{R.drawable.ic_rotate_left, R.drawable.ic_rotate_right, R.drawable.ic_flip_horizontal, R.drawable.ic_flip_vertical, R.drawable.ic_effects, R.drawable.ic_replace_image, R.drawable.ic_reset_image};
    public static final Integer[] labelIds = new Integer[]{R.string.rot_left, R.string.rot_right, R.string.flip_h, R.string.flip_v, R.string.et_effect, R.string.et_change, R.string.et_reset};
    private CollageItemClickListener itemClickListener;
    private int itemIndex;

    public static TransformPanel show(Activity context, int index, CollageItemClickListener listener) {
        if (transformPanelInstance != null) {
            transformPanelInstance.release();
        }
        transformPanelInstance = new TransformPanel(context);
        transformPanelInstance.populateItems(context, index);
        transformPanelInstance.setOnColageItemClickListener(listener);
        return transformPanelInstance;
    }

    public TransformPanel(Context context) {
        super(context);
    }

    private void populateItems(Activity context, int index) {
        this.itemIndex = index;
        List<Integer[]> items = new ArrayList<>();
        for (int i = 0; i < iconIds.length; i++) {
            items.add(new Integer[]{iconIds[i], labelIds[i]});
        }
        super.populateItems(context, items);
    }

    public static TransformPanel getInstance() {
        return transformPanelInstance;
    }

    @Override
    public void onItemSelected(int index) {
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Rotate/flip code handed to the image transform
                int type;
                // The outer switch lets only 0 to 3 in, so this default is never taken.
                switch (index) {
                    default:
                        return;
                    case 0:
                        type = ExifInterface.ORIENTATION_ROTATE_90;
                        break;
                    case 1:
                        type = ExifInterface.ORIENTATION_ROTATE_270;
                        break;
                    case 2:
                        type = ExifInterface.ORIENTATION_FLIP_HORIZONTAL;
                        break;
                    case 3:
                        type = ExifInterface.ORIENTATION_FLIP_VERTICAL;
                        break;
                }

                // A slot with no URI is skipped entirely.
                if (CollageState.uris[this.itemIndex] != null) {
                    CollageState.bitmaps[this.itemIndex] = ImageProcessor.getInstance().transform(CollageState.bitmaps[this.itemIndex], type, false);
                    // This flag lets reset (item 6) reload the original from its URI through
                    // onSlotClick, which clears the flag.
                    CollageState.selected[this.itemIndex] = true;
                    // Without a grid, the transformed bitmap is still stored in
                    // CollageState.bitmaps.
                    if (CollageState.grid != null) {
                        CollageState.grid.setImage(CollageState.bitmaps[this.itemIndex], this.itemIndex);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                // Items 4 to 6 need the listener set by show(); a panel made with the plain
                // constructor has none.
                this.itemClickListener.onEffectClick(this.itemIndex);
                return;
            case 5:
                this.itemClickListener.onPickImage(this.itemIndex);
                return;
            case 6:
                this.itemClickListener.onSlotClick(this.itemIndex);
                return;
            default:
                return;
        }
    }

    @Override
    public void release() {
        // Clears only the static reference used by show() and getInstance().
        transformPanelInstance = null;
    }

    @Override
    public boolean selectionEnabled() {
        return false;
    }

    public void setOnColageItemClickListener(CollageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
