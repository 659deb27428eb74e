package com.evrenex.activity;

import android.content.DialogInterface;

import app.ads.AppHelper;

/**
 * Saves at screen height and then closes the editor, whichever button was pressed.
 */
class ResolutionClickListener implements DialogInterface.OnClickListener {
	final EditorBaseActivity host;

	ResolutionClickListener(EditorBaseActivity editorBaseActivity) {
		host = editorBaseActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		host.saveImage(AppHelper.screenHeight, true);
	}
}
