/*
 * Swatch click handler: it selects the param named by the clicked view's tag, then moves the
 * highlight to that view.
 */
package com.evrenex.panel;

import android.view.View;

class BgItemClickListener implements View.OnClickListener {
    final BgSelectorView selectorView;

    BgItemClickListener(BgSelectorView bgView) {
        this.selectorView = bgView;
    }

    @Override
    public void onClick(View view) {
        this.selectorView.selectKey((String) view.getTag());
        // Clearing every highlight before setting this one leaves exactly one swatch marked.
        this.selectorView.resetItemStates();
        this.selectorView.setItemHighlight(view, true);
    }
}
