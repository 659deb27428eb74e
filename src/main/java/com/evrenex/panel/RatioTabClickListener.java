/*
 * Reads the tapped button's tag as its ratio index, highlights that button, then resizes the
 * collage through applyRatio.
 */
package com.evrenex.panel;

import android.view.View;

class RatioTabClickListener implements View.OnClickListener {
    final RatioPanel panel;

    RatioTabClickListener(RatioPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        this.panel.highlightButton(tag);
        this.panel.applyRatio(tag);
    }
}
