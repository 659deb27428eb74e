/*
 * Strip of seven aspect-ratio buttons for the collage. show() keeps one static instance, releasing
 * the previous one before building a new panel. Each button's tag is its index, and
 * RatioTabClickListener uses that tag to highlight the button and call applyRatio. applyRatio
 * stores the index in CollageState.ratioIndex and resizes the shared grid from CollageState.size.
 * buildButtons posts a ScrollToTabTask that scrolls the stored ratio's button into view.
 */
package com.evrenex.panel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.evrenex.photocollagemaker.R;

import app.ads.AppHelper;
import app.ads.CollageState;

public class RatioPanel extends Panel {
    private static RatioPanel instance;
    /**
     * The label order must match the cases in applyRatio, since the button tag indexes both.
     */
    public static final String[] ratioLabels = new String[]{"1:1", "3:2", "2:3", "4:3", "3:4", "2:1", "1:2"};
    private View.OnClickListener clickListener = new RatioTabClickListener(this);
    private LinearLayout container;

    public static RatioPanel show(Activity context) {
        if (instance != null) {
            instance.release();
        }
        instance = new RatioPanel(context);
        instance.buildButtons(context);
        return instance;
    }

    public RatioPanel(Context context) {
        super(context);
    }

    public static RatioPanel getInstance() {
        return instance;
    }

    /**
     * With size 900, index 1 (3:2) calls resize(900, 600), index 4 (3:4) calls resize(675, 900),
     * and index 6 (1:2) calls resize(450, 900). The int cast truncates any fraction.
     */
    public void applyRatio(int ratio) {
        CollageState.ratioIndex = ratio;
        switch (CollageState.ratioIndex) {
            case 0:
                CollageState.grid.resize(CollageState.size, CollageState.size);
                return;
            case 1:
                CollageState.grid.resize(CollageState.size, (int) ((((float) CollageState.size) * 2.0f) / 3.0f));
                return;
            case 2:
                CollageState.grid.resize((int) ((((float) CollageState.size) * 2.0f) / 3.0f), CollageState.size);
                return;
            case 3:
                CollageState.grid.resize(CollageState.size, (int) ((((float) CollageState.size) * 3.0f) / 4.0f));
                return;
            case 4:
                CollageState.grid.resize((int) ((((float) CollageState.size) * 3.0f) / 4.0f), CollageState.size);
                return;
            case 5:
                CollageState.grid.resize(CollageState.size, (int) (((float) CollageState.size) / 2.0f));
                return;
            case 6:
                CollageState.grid.resize((int) (((float) CollageState.size) / 2.0f), CollageState.size);
                return;
            // Any other index is still stored in ratioIndex but leaves the grid size unchanged.
            default:
                return;
        }
    }

    protected void buildButtons(Activity context) {
        View filterToolLayout = context.getLayoutInflater().inflate(R.layout.panel_scroll_layout, this, true);
        HorizontalScrollView scrollView = filterToolLayout.findViewById(R.id.hsv_pn_filter);
        this.container = filterToolLayout.findViewById(R.id.ln_pn_filter_con);
        if (this.container != null) {
            this.container.removeAllViews();
            // Buttons are squares one ninth of the screen height, for example 200 px on an 1800 px
            // screen, with a 1 dp margin on each side.
            int buttonWidth = AppHelper.screenHeight / 9;
            int spacing = (int) AppHelper.dipToPixels(1.0f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonWidth, buttonWidth);
            params.leftMargin = spacing;
            params.rightMargin = spacing;
            int buttonTextColor = AppHelper.resolveThemeAttribute(context, R.attr.colorText_primary);
            for (int i = 0; i < ratioLabels.length; i++) {
                Button ratioButton = new Button(context);
                ratioButton.setTextColor(buttonTextColor);
                ratioButton.setSingleLine(true);
                ratioButton.setText(ratioLabels[i]);
                ratioButton.setTypeface(Typeface.DEFAULT_BOLD);
                ratioButton.setBackgroundColor(Color.TRANSPARENT);
                ratioButton.setTag(i);
                ratioButton.setLayoutParams(params);
                ratioButton.setOnClickListener(this.clickListener);
                this.container.addView(ratioButton);
            }
            // The scroll is posted to the view's queue to run later, rather than during
            // construction.
            scrollView.post(new ScrollToTabTask(this, scrollView, buttonWidth));
        }
        // Highlights the button for the ratio already stored in CollageState, so reopening the
        // panel shows the current choice.
        highlightButton(CollageState.ratioIndex);
    }

    protected void highlightButton(int index) {
        int backgroundColor = AppHelper.resolveThemeAttribute(getContext(), R.attr.colorDark_bottom_bar);
        // The chosen button gets the theme's bottom-bar color and every other button turns
        // transparent; an index outside 0 to 6 clears all highlights.
        if (this.container.getChildCount() > 0) {
            for (int i = 0; i < this.container.getChildCount(); i++) {
                View button = this.container.getChildAt(i);
                if (button != null) {
                    if (index == i) {
                        button.setBackgroundColor(backgroundColor);
                    } else {
                        button.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        }
    }

    @Override
    public void release() {
        // Clears the static reference only; the views and the grid are left as they are.
        instance = null;
    }
}
