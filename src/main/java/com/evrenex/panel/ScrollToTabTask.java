/*
 * Posted runnable that scrolls the ratio strip so the stored ratio's button lies near the left
 * edge.
 */
package com.evrenex.panel;

import android.widget.HorizontalScrollView;

import app.ads.CollageState;

class ScrollToTabTask implements Runnable {
    final int buttonWidth;
    final HorizontalScrollView scrollView;
    final RatioPanel owner;

    ScrollToTabTask(RatioPanel panel, HorizontalScrollView scrollView, int buttonWidth) {
        this.owner = panel;
        this.scrollView = scrollView;
        this.buttonWidth = buttonWidth;
    }

    @Override
    public void run() {
        // For ratioIndex 3 and buttons 200 px wide, the scroll x is 3 * 200 * 1.01 = 606.
        this.scrollView.scrollTo((int) (((float) (CollageState.ratioIndex * this.buttonWidth)) * 1.01f), 0);
    }
}
