/*
 * UI-thread step that follows ApplyEffectRunnable. It frees the working copy of the source bitmap,
 * shows the filtered bitmap in the effect activity and dismisses the progress indicator.
 */
package com.evrenex.activity;

import android.graphics.Bitmap;

import image.effects.ProgressHelper;

class RecycleBitmapsRunnable implements Runnable {

    final ApplyEffectRunnable owner;
    final Bitmap oldBitmap;
    final Bitmap newBitmap;

    RecycleBitmapsRunnable(ApplyEffectRunnable applyEffectRunnable, Bitmap oldBitmap, Bitmap newBitmap) {

        this.owner = applyEffectRunnable;
        this.oldBitmap = oldBitmap;
        this.newBitmap = newBitmap;
    }

    @Override
    public void run() {
        // A null copy or one already recycled is skipped.
        if (oldBitmap != null && !oldBitmap.isRecycled()) {
            oldBitmap.recycle();
        }
        owner.activity.applyBitmap(newBitmap);
        ProgressHelper.dismiss();
    }
}
