/*
 * Passes each change in back state to AppHelper.setViewFlag for the effect screen's top_bar_ac
 * view, so the top bar follows that state.
 */
package com.evrenex.activity;

import core.common.listeners.BackStateListener;
import app.ads.AppHelper;

import com.evrenex.photocollagemaker.R;

class EffectTopBarVisibilityListener implements BackStateListener {

    final EffectActivity activity;

    EffectTopBarVisibilityListener(EffectActivity effectActivity) {

        this.activity = effectActivity;
    }

    @Override
    public void onBackStateChanged(boolean backState) {
        AppHelper.setViewFlag(activity.findViewById(R.id.top_bar_ac), backState);
    }
}
