/*
 * Posted task that scrolls a horizontal scroll view back to its left edge, used after an item row
 * is rebuilt.
 */
package com.evrenex.panel;

import android.widget.HorizontalScrollView;

class ScrollResetTask implements Runnable {
    final ItemPanel itemPanel;
    final HorizontalScrollView view;

    ScrollResetTask(ItemPanel itemPanel, HorizontalScrollView horizontalScrollView) {
        this.itemPanel = itemPanel;
        this.view = horizontalScrollView;
    }

    @Override
    public void run() {
        this.view.scrollTo(0, 0);
    }
}
