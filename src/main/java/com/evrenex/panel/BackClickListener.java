/*
 * Back button handler for BgSelectorView: it empties the swatch row, then reports a close with the
 * selector's type so the owner can hide the selector.
 */
package com.evrenex.panel;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BgSelectorView selectorView;

    BackClickListener(BgSelectorView bgView) {
        this.selectorView = bgView;
    }

    @Override
    public void onClick(View view) {
        this.selectorView.clearItems();
        if (this.selectorView.bgListener != null) {
            this.selectorView.bgListener.onClose(this.selectorView.bgType);
        }
    }
}
