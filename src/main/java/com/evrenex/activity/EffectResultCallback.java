/*
 * Save callback for the effect screen's apply button. On success it opens SaveActivity for the
 * saved URI with request code 100; on failure it shows a long toast. Its activity is the one held
 * by the owning click listener.
 */
package com.evrenex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.editor.listeners.SaveListener;

class EffectResultCallback implements SaveListener {

    final EffectClickListener owner;

    EffectResultCallback(EffectClickListener owner) {

        this.owner = owner;
    }

    @Override
    public Activity getActivity() {
        return owner.activity;
    }

    @Override
    public void onSaved(Uri uri) {
        owner.activity.startActivityForResult(new Intent(getActivity(), SaveActivity.class).setData(uri), 100);
    }

    @Override
    public void onError() {
        Toast.makeText(getActivity(), "Error occured", Toast.LENGTH_LONG).show();
    }
}
