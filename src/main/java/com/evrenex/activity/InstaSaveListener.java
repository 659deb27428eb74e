package com.evrenex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.editor.listeners.SaveListener;

class InstaSaveListener implements SaveListener {
	final InstaActivity activity;
	final boolean finishOnSave;

	InstaSaveListener(InstaActivity activity, boolean finishOnSave) {
		this.activity = activity;
		this.finishOnSave = finishOnSave;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public void onSaved(Uri uri) {
		// As in the grid editor: either the editor closes, or SaveActivity opens with the saved
		// uri under request code 100.
		if (finishOnSave) {
			activity.exitEditor();
		} else {
			activity.startActivityForResult(new Intent(activity, SaveActivity.class).setData(uri), 100);
		}
	}

	@Override
	public void onError() {
		Toast.makeText(activity, "Error occured", Toast.LENGTH_LONG).show();
	}
}
