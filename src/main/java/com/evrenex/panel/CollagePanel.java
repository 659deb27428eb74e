/*
 * Bottom tool bar of the collage editor, with seven tools built from paired icon and label arrays.
 * Picking tools 0 to 4 swaps a sub-panel into the top frame, while 5 and 6 hand off to the
 * activity's sticker and text editors and leave nothing selected. A transform panel for one slot
 * can be shown over it. handleBack closes that transform panel first, then lets the open sub-panel
 * handle back, then hides it and removes it through RemoveShapeCallback.
 * setIOnBackStateChangeListener must be called before any pick, back press or transform, since the
 * listener is used without a null check.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evrenex.activity.EditorBaseActivity;
import com.evrenex.photocollagemaker.R;

import core.common.listeners.BackStateListener;
import app.ads.CollageState;

import java.util.ArrayList;
import java.util.List;

public class CollagePanel extends ItemPanel<Integer[]> {
    private BackStateListener backStateListener;
    Panel currentPanel = null;
    /**
     * Index i of labelIds and iconIds forms item i, so both arrays must keep the same order as the
     * cases in onItemSelected.
     */
    private int[] labelIds = new int[]{R.string.cl_shape, R.string.cl_bg, R.string.cl_adjust, R.string.cl_ratio, R.string.cl_frame, R.string.cl_sticker, R.string.cl_text};
    private int[] iconIds = new int[]{R.drawable.ic_collage_grid, R.drawable.ic_background, R.drawable.ic_tune, R.drawable.ic_ratio, R.drawable.ic_frame, R.drawable.ic_sticker, R.drawable.ic_text};
    /**
     * -1 means no tool is open; RemoveShapeCallback and the sticker and text cases set it back to
     * -1.
     */
    int selectedIndex = -1;
    TransformPanel transformPanel;
    FrameLayout topFrame;

    public CollagePanel(Context context) {
        super(context);
        if (context instanceof Activity) {
            populateItems((Activity) context);
        }
    }

    public CollagePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            populateItems((Activity) context);
        }
    }

    private void populateItems(Activity context) {
        List<Integer[]> items = new ArrayList<>();
        for (int i = 0; i < this.labelIds.length; i++) {
            items.add(new Integer[]{this.iconIds[i], this.labelIds[i]});
        }
        super.populateItems(context, items);
        this.topFrame = findViewById(R.id.frame_top);
    }

    @Override
    public void onItemSelected(int position) {
        // Picking the open tool again is ignored. Because selectedIndex is cleared only when a
        // hide finishes, a repeat tap during the hide is ignored as well.
        if (this.selectedIndex != position) {
            this.selectedIndex = position;
            Activity context = null;
            if (getContext() instanceof Activity) {
                context = (Activity) getContext();
            }
            if (this.currentPanel != null) {
                if (this.topFrame != null) {
                    this.topFrame.removeView(this.currentPanel);
                }
                this.currentPanel = null;
            }
            // populateItems sets topFrame only for an Activity context, so it is looked up here
            // while still null.
            if (this.topFrame == null) {
                this.topFrame = findViewById(R.id.frame_top);
            }
            switch (position) {
                case 0:
                    this.currentPanel = ShapePanel.show(context, CollageState.countPicked());
                    this.topFrame.addView(this.currentPanel);
                    break;
                case 1:
                    this.currentPanel = BackgroundPanel.show(context);
                    this.topFrame.addView(this.currentPanel);
                    break;
                case 2:
                    this.currentPanel = AdjustPanel.show(context);
                    this.topFrame.addView(this.currentPanel);
                    break;
                case 3:
                    this.currentPanel = RatioPanel.show(context);
                    this.topFrame.addView(this.currentPanel);
                    break;
                case 4:
                    this.currentPanel = new BorderPanel(this, context);
                    this.topFrame.addView(this.currentPanel);
                    break;
                case 5:
                    ((EditorBaseActivity) context).openStickerEditor();
                    this.backStateListener.onBackStateChanged(false);
                    this.selectedIndex = -1;
                    return;
                case 6:
                    ((EditorBaseActivity) context).openTextEditor();
                    this.backStateListener.onBackStateChanged(false);
                    this.selectedIndex = -1;
                    return;
            }
            // Tools 5 and 6 have already returned, so only a sub-panel added to topFrame reaches
            // this point. It is set GONE before its show() call, then the listener receives false.
            if (this.currentPanel != null) {
                this.currentPanel.setVisibility(View.GONE);
                this.currentPanel.show();
                this.backStateListener.onBackStateChanged(false);
            }
        }
    }

    @Override
    public boolean handleBack() {
        // An open transform panel takes back before any tool; RemoveTransformCallback removes it
        // and nulls the field once the hide ends.
        if (this.transformPanel != null) {
            this.backStateListener.onBackStateChanged(true);
            this.transformPanel.hide(new RemoveTransformCallback(this));
            return true;
        } else if (this.currentPanel == null) {
            return false;
        } else {
            this.backStateListener.onBackStateChanged(true);
            // The open sub-panel may consume back itself, and in that case it stays open.
            if (this.currentPanel.handleBack()) {
                return true;
            }
            if (this.topFrame != null) {
                this.currentPanel.hide(new RemoveShapeCallback(this));
            }
            clearSelection();
            return true;
        }
    }

    @Override
    public void release() {
    }

    public void showTransformPanel(int itemIndex) {
        // Only one transform panel exists at a time, and a call while one is open does nothing. It
        // is added to this panel rather than to topFrame, so it stays apart from the tool
        // sub-panels.
        if (this.transformPanel == null) {
            this.backStateListener.onBackStateChanged(false);
            Activity context = (Activity) getContext();
            this.transformPanel = TransformPanel.show((Activity) getContext(), itemIndex, new CollageItemListener(this, context));
            addView(this.transformPanel);
            this.transformPanel.setVisibility(View.GONE);
            this.transformPanel.show();
        }
    }

    @Override
    public boolean selectionEnabled() {
        return true;
    }

    public void setIOnBackStateChangeListener(BackStateListener backStateListener) {
        this.backStateListener = backStateListener;
    }
}
