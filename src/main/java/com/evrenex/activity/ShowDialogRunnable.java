/*
 * Creates a new dialog from the held builder and shows it each time it runs, so showing can be
 * deferred by posting it.
 */
package com.evrenex.activity;

import android.app.AlertDialog;

class ShowDialogRunnable implements Runnable {
	final EditorBaseActivity host;
	final AlertDialog.Builder builder;

	ShowDialogRunnable(EditorBaseActivity editorBaseActivity, AlertDialog.Builder builder) {
		host = editorBaseActivity;
		this.builder = builder;
	}

	@Override
	public void run() {
		builder.create().show();
	}
}
