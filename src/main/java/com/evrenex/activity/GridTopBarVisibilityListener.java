/*
 * Passes each change in back state to AppHelper.setViewFlag for the collage screen's top_bar_ac
 * view, so its top bar follows that state.
 */
package com.evrenex.activity;

import core.common.listeners.BackStateListener;
import app.ads.AppHelper;

import com.evrenex.photocollagemaker.R;

class GridTopBarVisibilityListener implements BackStateListener {

    final GridActivity activity;

    GridTopBarVisibilityListener(GridActivity gridActivity) {

        this.activity = gridActivity;
    }

    @Override
    public void onBackStateChanged(boolean backState) {

        AppHelper.setViewFlag(activity.findViewById(R.id.top_bar_ac), backState);
    }
}
