/*
 * Dialog button handler that closes the host editor through exitEditor, whichever button was
 * pressed.
 */
package com.evrenex.activity;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final EditorBaseActivity host;

	ExitClickListener(EditorBaseActivity editorBaseActivity) {
		host = editorBaseActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		host.exitEditor();
	}
}
