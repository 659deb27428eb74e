/*
 * Save callback for editors. After a successful save it either closes the editor through
 * exitEditor, or opens SaveActivity for the saved URI with request code 100. A failed save shows a
 * long toast.
 */
package com.evrenex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.editor.listeners.SaveListener;

class GridSaveCallback implements SaveListener {

    final EditorBaseActivity activity;
    /**
     * When true, onSaved closes the editor instead of opening SaveActivity.
     */
    final boolean finishOnSave;

    GridSaveCallback(EditorBaseActivity activity, boolean finishOnSave) {

        this.activity = activity;
        this.finishOnSave = finishOnSave;
    }
    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onSaved(Uri uri) {
        if (finishOnSave) {
            activity.exitEditor();
        } else {
            activity.startActivityForResult(new Intent(getActivity(), SaveActivity.class).setData(uri), 100);

        }
    }

    @Override
    public void onError() {
        Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();
    }
}
