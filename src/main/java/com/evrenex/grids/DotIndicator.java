/*
 * Draws one dot per page of the pager it registers with, and redraws only when a page is selected,
 * so the highlight jumps rather than slides. Nothing is drawn until setViewPager supplies a pager
 * that has an adapter.
 */
package com.evrenex.grids;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.ads.AppHelper;

import com.evrenex.photocollagemaker.R;

/**
 * A row of dots under a ViewPager, one dot a page, the current page's dot in the selected colour.
 */
public class DotIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Registers for page changes and redraws at once to pick up the page count.
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // A radius of a quarter of the height makes each dot half the view's height across,
        // centred vertically.
        float radius = getHeight() / 4.0f;
        // Centres are four radii apart, which leaves a gap of two radii between dots.
        float step = radius * 4;
        // For example, a width of 300 and a height of 40 give a radius of 10 and a step of 40;
        // three dots then start at (300-80)/2 = 110, with centres at 110, 150 and 190.
        float x = (getWidth() - step * (count - 1)) / 2.0f;
        // Colours are resolved from the theme on every draw rather than cached.
        int primary = AppHelper.resolveThemeAttribute(getContext(), R.attr.colorIcon_primary);
        int selected = AppHelper.resolveThemeAttribute(getContext(), R.attr.colorIcon_selected);
        for (int i = 0; i < count; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? selected : primary);
            canvas.drawCircle(x + i * step, getHeight() / 2.0f, radius, paint);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
    }
}
