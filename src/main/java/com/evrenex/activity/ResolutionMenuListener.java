/*
 * Popup menu handler for the editor's overflow menu. The resolution item opens the host's size
 * dialog, and the review item calls AppHelper.rateApp. Every click returns true, so the menu
 * treats it as consumed, even for other items.
 */
package com.evrenex.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.ads.AppHelper;
import com.evrenex.photocollagemaker.R;

class ResolutionMenuListener implements PopupMenu.OnMenuItemClickListener {
	final EditorBaseActivity host;
	final float inverseAspectRatio;

	ResolutionMenuListener(EditorBaseActivity editorBaseActivity, float inverseAspectRatio) {
		host = editorBaseActivity;
		this.inverseAspectRatio = inverseAspectRatio;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.menu_resolution) {
			// Opens the size dialog with the inverse aspect ratio captured at construction.
			host.showSizeDialog(inverseAspectRatio);
		} else if (menuItem.getItemId() == R.id.menu_review) {
			AppHelper.rateApp(host.getActivity());
		}
		return true;
	}
}
