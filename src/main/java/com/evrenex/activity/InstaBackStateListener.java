/*
 * Forwards each back-state change from the square editor's panel to AppHelper.setViewFlag on the
 * top bar.
 */
package com.evrenex.activity;

import core.common.listeners.BackStateListener;
import app.ads.AppHelper;

import com.evrenex.photocollagemaker.R;

class InstaBackStateListener implements BackStateListener {
	final InstaActivity activity;

	InstaBackStateListener(InstaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackStateChanged(boolean backState) {
		// The top bar shows only while no tool is open.
		AppHelper.setViewFlag(activity.findViewById(R.id.top_bar_ac), backState);
	}
}
