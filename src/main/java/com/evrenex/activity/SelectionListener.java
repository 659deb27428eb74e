/*
 * Records the tapped dialog item in host.selectedIndex, which ResolutionChoiceListener reads later
 * when the user confirms.
 */
package com.evrenex.activity;

import android.content.DialogInterface;

class SelectionListener implements DialogInterface.OnClickListener {
	final EditorBaseActivity host;

	SelectionListener(EditorBaseActivity editorBaseActivity) {
		host = editorBaseActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		host.selectedIndex = which;
	}
}
