package com.evrenex.panel;

import android.content.Context;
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

/**
 * Scrollable row of colour, gradient or texture swatches for one background type, with a hue seek
 * bar and orientation button for gradients.
 */
public class BgSelectorView extends Panel {
    Context context;
    private View backButton;
    private LinearLayout itemContainer;
    private LinearLayout seekContainer;
    OnBgChangedListener bgListener;
    private SeekBar seekBar;
    private ImageButton rotateButton;
    boolean suppressProgress = false;
    /**
     * Swatch size comes from the screen height, not the width.
     */
    private int screenSize = AppHelper.screenHeight;
    int bgType = 0;
    /**
     * Empty until an item is tapped, so lookups by this key find nothing before then.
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
        // bgSource has to exist before populateItems, which reads every entry from it.
        this.bgSource = new BgFilterSource(context, this.bgType);
        findViewById(R.id.lin_container).setOnClickListener(new EmptyClickListener(this));
        this.itemContainer = (LinearLayout) findViewById(R.id.ln_panel_bg_container);
        this.seekContainer = (LinearLayout) findViewById(R.id.ln_sb_conainer);
        this.backButton = findViewById(R.id.ib_panel_bg_back);
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.seekBar = (SeekBar) findViewById(R.id.sb_panel_bg_grd);
        AppHelper.tintSeekBarThumb(this.seekBar);
        // Range 0..360 with progress 180 at the centre, which the listener turns into a zero hue
        // shift.
        this.seekBar.setMax(360);
        this.seekBar.setProgress(180);
        this.rotateButton = (ImageButton) findViewById(R.id.ib_panel_bg);
        this.seekBar.setOnSeekBarChangeListener(new GradientSeekListener(this));
        AppHelper.tintButton(this.rotateButton, R.drawable.ic_rotate_gradient);
        this.rotateButton.setOnClickListener(new GradientOrientationClickListener(this));
        populateItems();
    }

    /**
     * The tag of the tapped swatch is its param name, which is used here to look up the param.
     */
    void selectKey(String str) {
        this.selectedKey = str;
        FilterParam s = this.bgSource.getByName(this.selectedKey);
        if (s != null) {
            if (this.bgType == BgFilterSource.GRADIENT) {
                GradientParam gr = (GradientParam) s;
                // Each new selection starts from the gradient's default orientation, discarding
                // earlier rotations.
                gr.setOrientation(gr.getDefaultOrientation());
                // Only gradients show the seek bar; colours and textures hide it.
                this.seekContainer.setVisibility(View.VISIBLE);
                if (this.bgListener != null) {
                    // The flag tells the seek listener to ignore the change the reset makes, if it
                    // makes one.
                    this.suppressProgress = this.seekBar.getProgress() != 180;
                    this.seekBar.setProgress(180);
                    this.bgListener.onParamSelected(this.bgType, gr);
                }
            } else if (this.bgType == BgFilterSource.COLOR) {
                ColorParam bc = (ColorParam) s;
                this.seekContainer.setVisibility(View.GONE);
                if (this.bgListener != null) {
                    this.suppressProgress = true;
                    this.bgListener.onParamSelected(this.bgType, bc);
                }
            } else if (this.bgType >= BgFilterSource.PATTERN) {
                TextureParam dr = (TextureParam) s;
                this.seekContainer.setVisibility(View.GONE);
                if (this.bgListener != null) {
                    this.suppressProgress = true;
                    this.bgListener.onParamSelected(this.bgType, dr);
                }
            }
        }
    }

    private void populateItems() {
        if (this.itemContainer != null) {
            this.itemContainer.removeAllViews();
            // Square swatches of one tenth of the screen height; for example 1920 px gives 192 px.
            int i = this.screenSize / 10;
            // One LayoutParams instance is shared by every swatch.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i, i);
            for (FilterParam s : this.bgSource.getAll()) {
                ImageButton imageButton = new ImageButton(getContext());
                imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (s instanceof GradientParam) {
                    imageButton.setImageDrawable(((GradientParam) s).getDrawable());
                } else if (s instanceof ColorParam) {
                    imageButton.setImageDrawable(new ColorDrawable(((ColorParam) s).getColor()));
                } else if (s instanceof TextureParam) {
                    imageButton.setImageBitmap(((TextureParam) s).getThumbnail());
                }
                imageButton.setLayoutParams(layoutParams);
                // BgItemClickListener reads this tag back as a String.
                imageButton.setTag(s.getName());
                imageButton.setOnClickListener(this.itemClickListener);
                this.itemContainer.addView(imageButton);
                setItemHighlight(imageButton, false);
            }
            ((HorizontalScrollView) findViewById(R.id.scr_panel_bg)).scrollTo(0, 0);
            // The seek bar stays hidden until a gradient is selected.
            this.seekContainer.setVisibility(View.GONE);
        }
    }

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

    public void setItemHighlight(View view, boolean z) {
        int highlightColor = AppHelper.resolveThemeAttribute(this.context, R.attr.colorDark_bottom_bar);
        // Zero is a transparent background, which removes the highlight.
        view.setBackgroundColor(!z ? 0 : highlightColor);
    }

    public void clearItems() {
        if (this.itemContainer != null) {
            this.itemContainer.removeAllViews();
        }
    }

    public void setOnBgChangedListener(OnBgChangedListener bgl) {
        this.bgListener = bgl;
    }
}
