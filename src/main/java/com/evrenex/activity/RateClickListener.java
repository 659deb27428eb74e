/*
 * Passes the save screen's rate click to AppHelper.rateApp together with the save activity.
 */
package com.evrenex.activity;

import android.view.View;

import app.ads.AppHelper;

class RateClickListener implements View.OnClickListener {
	final SaveActivity activity;

	RateClickListener(SaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AppHelper.rateApp(activity);
	}
}
