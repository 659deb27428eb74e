/*
 * Runs the square editor's bottom bar of six items. Items 0 to 2 open a tool panel in
 * panelContainer, item 3 hands the picture to EffectActivity, and items 4 and 5 open the sticker
 * and text editors. selectedIndex, activePanel and blurPanel track what is open, and handleBack
 * closes these innermost first: the slider, then the tool's own back, then the tool.
 * applyBackground sets a blurred copy of sourceImage, the shadow, or a cleared background on the
 * SquareView. setSquareView and setIOnBackStateChangeListener must both be called before any item
 * opens a tool or an editor.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evrenex.activity.EditorBaseActivity;
import com.evrenex.activity.EffectActivity;
import com.evrenex.photocollagemaker.PEApplication;
import com.evrenex.photocollagemaker.R;
import com.evrenex.views.SquareView;

import core.common.listeners.BackStateListener;
import app.ads.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom toolbar of the square editor. Each item either opens a tool panel in panelContainer,
 * over the items, or calls into the activity.
 */
public class InstaPanel extends ItemPanel<Integer[]> {
    /**
     * Side of the blurred background bitmap; the view scales it up, which blurs it further.
     */
    private static final int blurSize = 128;
    private BackStateListener backStateListener;
    /**
     * labelIds and iconIds are parallel, so position i in onItemSelected is entry i of both.
     */
    private int[] labelIds = new int[]{R.string.insta_bg, R.string.insta_frame, R.string.insta_adjust, R.string.insta_effect, R.string.insta_sticker, R.string.insta_text};
    private int[] iconIds = new int[]{R.drawable.ic_background, R.drawable.ic_frame, R.drawable.ic_mode_square, R.drawable.ic_effects, R.drawable.ic_sticker, R.drawable.ic_text};
    /**
     * A value of -1 means no tool is open.
     */
    int selectedIndex = -1;
    /**
     * Created in populateItems, so it exists only when the panel was built with an Activity.
     */
    FrameLayout panelContainer;
    /**
     * Holds at most one tool, the one whose item is selectedIndex, and is null when none is open.
     */
    Panel activePanel;
    /**
     * While this is set, handleBack hands back to the slider first.
     */
    BlurPanel blurPanel;
    SquareView squareView;
    /**
     * The photo as loaded, which the blurred backgrounds are made from.
     */
    Bitmap sourceImage;
    /**
     * The radius, in pixels of the 128-pixel copy, used by background item 0. At 15, each pass
     * averages 31 pixels.
     */
    float blurValue = 15.0f;
    /**
     * Flipped by background item 1: true sets shadow 15 and false sets 0.
     */
    boolean shadowApplied = false;

    public InstaPanel(Context context) {
        super(context);
        // Items are built only when the context is an Activity. Otherwise the panel has no items
        // and no panelContainer.
        if (context instanceof Activity) {
            populateItems((Activity) context);
        }
    }

    public InstaPanel(Context context, AttributeSet attrs) {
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
        this.panelContainer = new FrameLayout(context);
        addView(this.panelContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * The tools work on this view; the blurred backgrounds are made from the source image.
     */
    public void setSquareView(SquareView squareView, Bitmap sourceImage) {
        this.squareView = squareView;
        this.sourceImage = sourceImage;
    }

    @Override
    public void onItemSelected(int position) {
        // Tapping the open tool's item again does nothing.
        if (this.selectedIndex == position) {
            return;
        }
        this.selectedIndex = position;
        Activity context = (Activity) getContext();
        // The previous tool is detached first, so panelContainer holds at most one.
        if (this.activePanel != null) {
            this.panelContainer.removeView(this.activePanel);
            this.activePanel = null;
        }
        switch (position) {
            case 0:
                // Tools 0 and 1 are built anew each time they open, while tool 2 comes from
                // TransformPanel2.getInstance.
                InstaBgPanel bgPanel = new InstaBgPanel(this, context);
                bgPanel.setupItems(context, this.squareView);
                this.activePanel = bgPanel;
                break;
            case 1:
                this.activePanel = new BorderPanel2(this, context);
                break;
            case 2:
                this.activePanel = TransformPanel2.getInstance(context, this.squareView);
                break;
            // Items 3 to 5 open no panel, so selectedIndex is reset for them to be tapped again.
            case 3:
                // EffectActivity takes the picture from the application and InstaActivity takes its
                // result back the same way.
                ((PEApplication) context.getApplication()).setBitmap(this.squareView.getBitmap(), false, false);
                AppHelper.startPickForResult(context, new Intent(context, EffectActivity.class));
                this.selectedIndex = -1;
                // Only item 3 clears the mark here. Items 4 and 5 keep it until restore runs when
                // their editor closes.
                clearSelection();
                return;
            case 4:
                ((EditorBaseActivity) context).openStickerEditor();
                // false is reported just as for an opened tool, although no panel is added.
                this.backStateListener.onBackStateChanged(false);
                this.selectedIndex = -1;
                return;
            case 5:
                ((EditorBaseActivity) context).openTextEditor();
                this.backStateListener.onBackStateChanged(false);
                this.selectedIndex = -1;
                return;
            default:
                return;
        }
        // Reached only for items 0 to 2. The tool is added hidden, then shown, and the back state
        // is reported as open.
        this.panelContainer.addView(this.activePanel);
        this.activePanel.setVisibility(View.GONE);
        this.activePanel.show();
        this.backStateListener.onBackStateChanged(false);
    }

    /**
     * Items 0 to 3 of the background panel: the blurred photo, the shadow on and off, the incline
     * and the incline over the blurred photo.
     */
    void applyBackground(int index) {
        switch (index) {
            case 0:
                // Every tap computes the blurred copy again from sourceImage with the current
                // blurValue.
                this.squareView.setSquareBackground(createBlurBitmap(this.sourceImage, this.blurValue));
                // The slider sits above whatever the panel shows now.
                if (this.blurPanel == null) {
                    this.blurPanel = new BlurPanel(this, getContext());
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                    // The bottom margin equals this panel's height at that moment, which places
                    // the slider just above the bar.
                    params.bottomMargin = getHeight();
                    addView(this.blurPanel, params);
                    this.blurPanel.setVisibility(View.GONE);
                    this.blurPanel.show();
                }
                break;
            case 1:
                this.shadowApplied = !this.shadowApplied;
                // The item toggles: the first tap sets 15 and the second sets 0.
                this.squareView.setShadow(this.shadowApplied ? 15 : 0);
                break;
            case 2:
                // The background is cleared first; the shadow and tilt follow once that is done.
                this.squareView.clearBackground(new DefaultEffectCallback(this));
                break;
            case 3:
                // Item 3 clears the background the same way, then continues with
                // ShadowBlurCallback.
                this.squareView.clearBackground(new ShadowBlurCallback(this));
                break;
            default:
                break;
        }
    }

    /**
     * A square blurred copy of the middle of the picture, made small since it is only a
     * background; value 0 leaves it sharp and each step widens the blur by one pixel of that copy.
     */
    Bitmap createBlurBitmap(Bitmap source, float value) {
        // side is the shorter dimension. For example, a 400×300 source is cropped to x 50..350, y
        // 0..300 and then scaled to 128×128.
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        Bitmap small = Bitmap.createScaledBitmap(square, blurSize, blurSize, true);
        // copy makes a mutable ARGB_8888 bitmap, which setPixels needs.
        Bitmap result = small.copy(Bitmap.Config.ARGB_8888, true);
        // Math.round turns 15.4 into 15 and 0.4 into 0; at 0 the unblurred copy is returned.
        int radius = Math.round(value);
        if (radius > 0) {
            // The 128×128 pixels are blurred in a plain int array and written back once at the
            // end.
            int[] pixels = new int[blurSize * blurSize];
            result.getPixels(pixels, 0, blurSize, 0, 0, blurSize, blurSize);
            // Two box passes each way come close to a gaussian blur.
            for (int pass = 0; pass < 2; pass++) {
                boxBlur(pixels, radius, 1, blurSize);
                boxBlur(pixels, radius, blurSize, 1);
            }
            result.setPixels(pixels, 0, blurSize, 0, 0, blurSize, blurSize);
        }
        return result;
    }

    /**
     * Averages each pixel with radius neighbours on both sides along one direction: step 1 walks
     * a row, lineStep then moves to the next row, and the other way round for columns. Edge pixels
     * repeat past the border.
     */
    private static void boxBlur(int[] pixels, int radius, int step, int lineStep) {
        // Copying into line first means the averages read the values from before this pass, not
        // ones already blurred in it.
        int[] line = new int[blurSize];
        // Radius 15 averages a 31-pixel window. The divisor stays window even at the edges,
        // because the clamped index always fills it.
        int window = radius * 2 + 1;
        for (int l = 0; l < blurSize; l++) {
            // For rows (step 1, lineStep 128), line l starts at l × 128. For columns (step 128,
            // lineStep 1), it starts at l.
            int start = l * lineStep;
            for (int i = 0; i < blurSize; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < blurSize; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    int c = line[Math.max(0, Math.min(blurSize - 1, i + k))];
                    // The unsigned shift keeps alpha from going negative. A 31-pixel sum of 255s
                    // is 7905, well inside int.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                // Integer division truncates each channel, so an average of 254.9 becomes 254.
                pixels[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
            }
        }
    }

    /**
     * Back closes the blur slider first, then lets the open tool consume back, then hides the
     * tool.
     */
    @Override
    public boolean handleBack() {
        // While the slider is set, back only dismisses it and never reaches the tool.
        if (this.blurPanel != null) {
            this.blurPanel.dismiss();
            return true;
        }
        if (this.activePanel == null) {
            return false;
        }
        // A tool that returns true has dealt with back itself and stays open.
        if (this.activePanel.handleBack()) {
            return true;
        }
        // true is the counterpart of the false reported when the tool opened.
        this.backStateListener.onBackStateChanged(true);
        this.activePanel.hide(new ClearSelectionCallback(this));
        clearSelection();
        return true;
    }

    /**
     * Called when a text or sticker fragment closes: the item that opened it is no longer shown
     * as selected.
     */
    public void restore() {
        this.selectedIndex = -1;
        clearSelection();
    }

    /**
     * Empty: InstaPanel keeps no static instance to clear.
     */
    @Override
    public void release() {
    }

    @Override
    public boolean selectionEnabled() {
        return true;
    }

    /**
     * Must be set before any item opens a tool or an editor, since both paths call the listener
     * without a null check.
     */
    public void setIOnBackStateChangeListener(BackStateListener backStateListener) {
        this.backStateListener = backStateListener;
    }
}
