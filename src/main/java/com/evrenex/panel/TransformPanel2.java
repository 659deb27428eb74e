/*
 * Six-button row that applies view transforms to a SquareView, where each item index maps to one
 * zoom or rotation call. getInstance builds a new panel on every call and keeps the latest one in
 * a static field. setupItems pairs icons with labels and stores the target square.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.content.Context;

import com.evrenex.photocollagemaker.R;
import com.evrenex.views.SquareView;

import java.util.ArrayList;
import java.util.List;

public class TransformPanel2 extends ItemPanel<Integer[]> {
    /**
     * Holds only the panel from the latest getInstance call.
     */
    private static TransformPanel2 instance;
    /**
     * Parallel to labelIds; entry i of both arrays forms item i.
     */
    public static final Integer[] iconIds = new Integer[]{R.drawable.ic_mode_square, R.drawable.ic_mode, R.drawable.ic_rotate_left, R.drawable.ic_rotate_right, R.drawable.ic_flip_horizontal, R.drawable.ic_flip_vertical};
    public static final Integer[] labelIds = new Integer[]{R.string.insta_fit, R.string.insta_fill, R.string.rot_left, R.string.rot_right, R.string.flip_h, R.string.flip_v};
    private SquareView squareView;

    @Override
    public boolean selectionEnabled() {
        // Items act as buttons, so no item stays highlighted after a click.
        return false;
    }

    public static TransformPanel2 getInstance(Activity activity, SquareView squareView) {
        if (instance != null) {
            // The previous panel gets release() before it is replaced.
            instance.release();
        }
        instance = new TransformPanel2(activity);
        instance.setupItems(activity, squareView);
        return instance;
    }

    public TransformPanel2(Context context) {
        super(context);
    }

    /**
     * Indexes 0 to 5 each make one SquareView call, and any other index does nothing. setupItems
     * must have set squareView first.
     */
    @Override
    public void onItemSelected(int itemId) {
        switch (itemId) {
            case 0:
                this.squareView.zoomToFit();
                return;
            case 1:
                this.squareView.resetZoom();
                return;
            case 2:
                this.squareView.setRotateDegree(90.0f);
                return;
            case 3:
                this.squareView.setRotateDegree(-90.0f);
                return;
            case 4:
                this.squareView.setZoom(180.0f);
                return;
            case 5:
                this.squareView.setZoom(0.0f);
                return;
            default:
                return;
        }
    }

    /**
     * Stores the square before building the items, so every click finds it.
     */
    void setupItems(Activity activity, SquareView squareView) {
        this.squareView = squareView;
        List<Integer[]> imageTexts = new ArrayList();
        for (int i = 0; i < labelIds.length; i++) {
            imageTexts.add(new Integer[]{iconIds[i], labelIds[i]});
        }
        super.populateItems(activity, imageTexts);
    }

    @Override
    public void release() {
    }
}
