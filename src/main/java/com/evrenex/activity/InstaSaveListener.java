/*
 * Adds nothing to GridSaveCallback; it only narrows the constructor to take an InstaActivity.
 */
package com.evrenex.activity;

/**
 * The square editor's saves end as the grid editor's do: the editor closes, or SaveActivity opens
 * with the saved uri.
 */
class InstaSaveListener extends GridSaveCallback {
	InstaSaveListener(InstaActivity activity, boolean finishOnSave) {
		super(activity, finishOnSave);
	}
}
