/*
 * Sizes the effect preview to fit above the effect panel while keeping the original bitmap's
 * aspect ratio. It then installs the GPU image view with that bitmap and attaches the effect panel
 * to it. Nothing happens once the activity is finishing or while there is no original bitmap.
 */
package com.evrenex.activity;

import android.widget.RelativeLayout;

import app.ads.AppHelper;

class EffectLayoutRunnable implements Runnable {

    final EffectActivity activity;

    EffectLayoutRunnable(EffectActivity effectActivity) {

        this.activity = effectActivity;
    }

    @Override
    public void run() {
        if (activity.isFinishing())
            return;
        if (activity.originalBitmap != null) {

            // fit the preview into the space left above the effect panel
            int width = AppHelper.screenWidth;
            // Example: a 1080x1920 screen at density 3 leaves 1920 - (360 + 480) = 1080 px of
            // height.
            int height = AppHelper.screenHeight - ((int) AppHelper.dipToPixels(120f) + AppHelper.screenHeight / 4);
            int bitmapWidth = activity.originalBitmap.getWidth();
            int bitmapHeight = activity.originalBitmap.getHeight();
            // Landscape and square images take the full width and derive their height; portrait
            // ones take the full available height and derive their width. With a 1080 px width and
            // 1080 px of height, a 3000x2000 bitmap gives a height of 720, and a 2000x3000 bitmap
            // gives a width of 720.
            if (bitmapWidth >= bitmapHeight) {
                height = (int) (width * (bitmapHeight * 1.0f / bitmapWidth));
            } else {
                width = (int) (height * (bitmapWidth * 1.0f / bitmapHeight));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            activity.previewContainer.setLayoutParams(params);
            // Clearing the container first means re-adding the GPU view does not fail because it
            // already has a parent.
            activity.previewContainer.removeAllViews();
            activity.previewContainer.addView(activity.gpuImageView);
            activity.gpuImageView.setImage(activity.originalBitmap);

            activity.effectPanel.attachGpuImage(activity, activity.gpuImageView);
        }
    }
}
