/*
 * Routes the exit button's click to onBackPressed, so the save screen's back handling also covers
 * this button.
 */
package com.evrenex.activity;

import android.view.View;

/**
 * The save screen's exit button leaves it the same way back does.
 */
class BackClickListener implements View.OnClickListener {
	final SaveActivity activity;

	BackClickListener(SaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
