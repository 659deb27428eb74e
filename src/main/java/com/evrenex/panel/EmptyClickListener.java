/*
 * Does nothing on purpose; registering it makes the selector's container swallow taps.
 */
package com.evrenex.panel;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final BgSelectorView selectorView;

    EmptyClickListener(BgSelectorView bgView) {
        this.selectorView = bgView;
    }

    @Override
    public void onClick(View view) {
    }
}
