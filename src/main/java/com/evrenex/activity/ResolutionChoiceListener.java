/*
 * Confirm handler for the resolution list. It saves without exiting, at the first number of the
 * entry chosen earlier through SelectionListener.
 */
package com.evrenex.activity;

import android.content.DialogInterface;

import java.util.List;

class ResolutionChoiceListener implements DialogInterface.OnClickListener {
	final EditorBaseActivity host;
	final List<String> choices;

	ResolutionChoiceListener(EditorBaseActivity editorBaseActivity, List<String> list) {
		host = editorBaseActivity;
		choices = list;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Ignores which. For an entry "1080 X 1920" at selectedIndex, splitting on "X" and
		// trimming gives 1080.
		host.saveImage(Integer.parseInt(choices.get(host.selectedIndex).split("X")[0].trim()), false);
	}
}
