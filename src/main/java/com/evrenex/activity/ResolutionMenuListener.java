package com.evrenex.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.ads.AppHelper;
import com.evrenex.photocollagemaker.R;

/**
 * Overflow menu handler. Returning true marks every item, even unknown ones, as handled.
 */
class ResolutionMenuListener implements PopupMenu.OnMenuItemClickListener {
	final EditorBaseActivity host;
	final float resolution;

	ResolutionMenuListener(EditorBaseActivity editorBaseActivity, float resolution) {
		host = editorBaseActivity;
		this.resolution = resolution;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.menu_resolution) {
			// Opens the size dialog with the resolution captured at construction.
			host.showSizeDialog(resolution);
		} else if (menuItem.getItemId() == R.id.menu_review) {
			AppHelper.rateApp(host.getActivity());
		}
		return true;
	}
}
