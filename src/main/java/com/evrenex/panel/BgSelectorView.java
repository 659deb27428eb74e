/*
 * Shows a scrolling row of background swatches of one BgFilterSource type and reports picks to an
 * OnBgChangedListener. populateItems builds one button per FilterParam and tags it with the
 * param's name. A click goes through BgItemClickListener to selectKey, which looks the param up
 * again by that name and forwards it. For gradients, a hue seek bar and a rotate button allow live
 * edits; GradientSeekListener and GradientOrientationClickListener handle them and read this
 * view's package fields directly. The suppressProgress flag is shared with the seek listener so
 * that resets made here are not reported as hue changes.
 */
package com.evrenex.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.evrenex.photocollagemaker.R;

import editor.core.api.FilterParam;
import editor.core.api.OnBgChangedListener;
import editor.core.background.BgFilterSource;
import editor.core.background.ColorParam;
import editor.core.background.GradientParam;
import editor.core.background.TextureParam;
import app.ads.AppHelper;

public class BgSelectorView extends Panel {
    Context context;
    private View backButton;
    private LinearLayout itemContainer;
    private LinearLayout seekContainer;
    OnBgChangedListener bgListener;
    private SeekBar seekBar;
    private ImageButton rotateButton;
    /**
     * Set by selectKey and cleared by GradientSeekListener at the next progress change, which that
     * listener then drops.
     */
    boolean suppressProgress = false;
    private int screenSize = AppHelper.screenHeight;
    int bgType = 0;
    /**
     * Name of the last clicked swatch, written by selectKey and read by the rotate button's
     * listener.
     */
    String selectedKey = "";
    private View.OnClickListener itemClickListener = new BgItemClickListener(this);
    BgFilterSource bgSource;

    public BgSelectorView(Context context, int filterType) {
        this(context, filterType, null);
    }

    public BgSelectorView(Context context, int bgType, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.bgType = bgType;
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.panel_background_layout, this, true);
        this.bgSource = new BgFilterSource(context, this.bgType);
        // Registering a listener makes the container clickable, so taps on it stop here instead of
        // reaching views behind the panel.
        findViewById(R.id.lin_container).setOnClickListener(new EmptyClickListener(this));
        this.itemContainer = findViewById(R.id.ln_panel_bg_container);
        this.seekContainer = findViewById(R.id.ln_sb_conainer);
        this.backButton = findViewById(R.id.ib_panel_bg_back);
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.seekBar = findViewById(R.id.sb_panel_bg_grd);
        AppHelper.tintSeekBarThumb(this.seekBar);
        // Range 0..360 with 180 in the middle, which the seek listener maps to a hue shift of 0.
        this.seekBar.setMax(360);
        this.seekBar.setProgress(180);
        this.rotateButton = findViewById(R.id.ib_panel_bg);
        this.seekBar.setOnSeekBarChangeListener(new GradientSeekListener(this));
        AppHelper.tintButton(this.rotateButton, R.drawable.ic_rotate_gradient);
        this.rotateButton.setOnClickListener(new GradientOrientationClickListener(this));
        populateItems();
    }

    /**
     * The lookup result is cast according to bgType, so the source's params must match its type. A
     * name with no param does nothing, and listener calls happen only when a listener is set.
     */
    void selectKey(String key) {
        this.selectedKey = key;
        FilterParam param = this.bgSource.getByName(this.selectedKey);
        if (param != null) {
            if (this.bgType == BgFilterSource.GRADIENT) {
                GradientParam gradient = (GradientParam) param;
                // Each new pick starts from the gradient's default orientation, undoing earlier
                // rotations.
                gradient.setOrientation(gradient.getDefaultOrientation());
                this.seekContainer.setVisibility(View.VISIBLE);
                if (this.bgListener != null) {
                    // The flag tells the seek listener to ignore the change the reset makes, if it
                    // makes one.
                    this.suppressProgress = this.seekBar.getProgress() != 180;
                    // Example: at progress 270 the flag becomes true, and this reset to 180 fires
                    // one change that the seek listener drops. At 180 no change fires, so the flag
                    // stays false.
                    this.seekBar.setProgress(180);
                    this.bgListener.onParamSelected(this.bgType, gradient);
                }
            } else if (this.bgType == BgFilterSource.COLOR) {
                ColorParam color = (ColorParam) param;
                this.seekContainer.setVisibility(View.GONE);
                if (this.bgListener != null) {
                    // No seek bar reset happens in this branch, so the flag waits for the next
                    // progress change, if any, and drops it.
                    this.suppressProgress = true;
                    this.bgListener.onParamSelected(this.bgType, color);
                }
            } else if (this.bgType >= BgFilterSource.PATTERN) {
                TextureParam texture = (TextureParam) param;
                this.seekContainer.setVisibility(View.GONE);
                if (this.bgListener != null) {
                    this.suppressProgress = true;
                    this.bgListener.onParamSelected(this.bgType, texture);
                }
            }
        }
    }

    /**
     * Rebuilds the swatch row from bgSource.getAll(); it does nothing if the layout has no item
     * container.
     */
    private void populateItems() {
        if (this.itemContainer != null) {
            this.itemContainer.removeAllViews();
            // Swatches are squares a tenth of the screen height, e.g. 180 px on an 1800 px screen,
            // and all buttons share one LayoutParams object.
            int swatchSize = this.screenSize / 10;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(swatchSize, swatchSize);
            for (FilterParam param : this.bgSource.getAll()) {
                ImageButton imageButton = new ImageButton(getContext());
                imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (param instanceof GradientParam) {
                    imageButton.setImageDrawable(((GradientParam) param).getDrawable());
                } else if (param instanceof ColorParam) {
                    imageButton.setImageDrawable(new ColorDrawable(((ColorParam) param).getColor()));
                } else if (param instanceof TextureParam) {
                    imageButton.setImageBitmap(((TextureParam) param).getThumbnail());
                }
                imageButton.setLayoutParams(layoutParams);
                // The name tag is how BgItemClickListener later finds this param through
                // selectKey.
                imageButton.setTag(param.getName());
                imageButton.setOnClickListener(this.itemClickListener);
                this.itemContainer.addView(imageButton);
                setItemHighlight(imageButton, false);
            }
            ((HorizontalScrollView) findViewById(R.id.scr_panel_bg)).scrollTo(0, 0);
            // The hue controls stay hidden until a gradient is picked.
            this.seekContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the highlight on every swatch so the caller can then mark just one.
     */
    final void resetItemStates() {
        if (this.itemContainer.getChildCount() > 0) {
            for (int i = 0; i < this.itemContainer.getChildCount(); i++) {
                View childAt = this.itemContainer.getChildAt(i);
                if (childAt != null) {
                    setItemHighlight(childAt, false);
                }
            }
        }
    }

    public void setItemHighlight(View view, boolean highlighted) {
        // The highlight color is read from the theme attribute on every call.
        int highlightColor = AppHelper.resolveThemeAttribute(this.context, R.attr.colorDark_bottom_bar);
        // A transparent background removes the highlight.
        view.setBackgroundColor(!highlighted ? Color.TRANSPARENT : highlightColor);
    }

    /**
     * Drops all swatches; the view itself stays attached until its owner removes it.
     */
    public void clearItems() {
        if (this.itemContainer != null) {
            this.itemContainer.removeAllViews();
        }
    }

    public void setOnBgChangedListener(OnBgChangedListener listener) {
        this.bgListener = listener;
    }
}
