/*
 * Dispatches the three buttons of the effect screen by view id. Back goes to the activity's back
 * handling, and reset shows the original bitmap again. Apply saves when the activity was started
 * with a data URI: the application's current bitmap is written asynchronously, then SaveActivity
 * opens. Without a URI, apply finishes the screen and reports RESULT_OK only if the bitmap
 * changed.
 */
package com.evrenex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import image.effects.ViewSnapshotSaver;
import app.ads.AppHelper;

import com.evrenex.photocollagemaker.PEApplication;
import com.evrenex.photocollagemaker.R;

class EffectClickListener implements View.OnClickListener {

    final EffectActivity activity;

    EffectClickListener(EffectActivity effectActivity) {

        this.activity = effectActivity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_efct_back) {
            activity.onBackPressed();
        } else if (view.getId() == R.id.ib_efct_apply) {
            if (activity.getIntent().getData() != null) {

                Bitmap bitmap = ((PEApplication) activity.getApplication()).takeBitmap(false, false);
                ViewSnapshotSaver saver = new ViewSnapshotSaver(bitmap);
                saver.saveAsync(new EffectResultCallback(this));
            } else {
                // Compares references, not pixels: a result is set only when the application now
                // holds a different Bitmap object than the original. Otherwise the caller gets the
                // default cancelled result.
                if (activity.originalBitmap != ((PEApplication) activity.getApplication()).takeBitmap(false, false)) {
                    Intent intent = new Intent();
                    // The index extra is returned unchanged when present; if it is absent, none is
                    // added.
                    if (activity.getIntent().hasExtra(AppHelper.indexExtra)) {
                        intent.putExtra(AppHelper.indexExtra, activity.getIntent().getIntExtra(AppHelper.indexExtra, -1));
                    }
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                activity.overridePendingTransition(R.anim.start_bottom_in, R.anim.start_bottom_out);

                activity.finish();

            }

        } else if (view.getId() == R.id.ib_efct_reset) {
            activity.applyBitmap(activity.originalBitmap);
        }
    }
}
