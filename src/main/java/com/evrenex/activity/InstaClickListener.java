/*
 * Dispatches the square editor's three top-bar buttons by view id to the save dialog, the menu or
 * a save; any other id does nothing.
 */
package com.evrenex.activity;

import android.view.View;

import app.ads.AppHelper;

import com.evrenex.photocollagemaker.R;

class InstaClickListener implements View.OnClickListener {
	final InstaActivity activity;

	InstaClickListener(InstaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Ids are compared one by one, so each click runs at most one branch.
		if (view.getId() == R.id.ib_edtr_back) {
			// The on-screen back button asks about saving, as the grid editor's does.
			activity.showSaveDialog();
		} else if (view.getId() == R.id.ib_edtr_menu) {
			// The picture is square, so its aspect ratio is 1.
			activity.showMenu(activity.findViewById(R.id.ib_edtr_menu), 1.0f);
		} else if (view.getId() == R.id.ib_edtr_save) {
			// Passing false keeps the editor open after saving.
			activity.saveImage(AppHelper.screenHeight, false);
		}
	}
}
