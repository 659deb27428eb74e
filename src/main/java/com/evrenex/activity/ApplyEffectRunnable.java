/*
 * Renders a GPU filter over the application's current bitmap, away from the UI thread, and hands
 * the result back. run copies the bitmap and draws it through a GPUImageRenderer into an
 * off-screen PixelBuffer. It then releases the GL resources and posts a RecycleBitmapsRunnable to
 * the UI thread, which recycles the copy and shows the filtered bitmap.
 */
package com.evrenex.activity;

import android.graphics.Bitmap;

import com.evrenex.photocollagemaker.PEApplication;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;

class ApplyEffectRunnable implements Runnable {

    final EffectActivity activity;
    final GPUImageFilter filter;

    ApplyEffectRunnable(EffectActivity activity, GPUImageFilter filter) {

        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public void run() {
        // The renderer works on a mutable ARGB_8888 copy, not on the bitmap the application holds.
        Bitmap bitmap = ((PEApplication) activity.getApplication()).takeBitmap(false, false).copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap != null && !bitmap.isRecycled()) {
            // render the filter off-screen into a new bitmap
            GPUImageRenderer renderer = new GPUImageRenderer(filter);
            renderer.setImageBitmap(bitmap, false);
            PixelBuffer pixelBuffer = new PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
            pixelBuffer.setRenderer(renderer);
            Bitmap outBtm = pixelBuffer.getBitmap();
            // The image texture and the pixel buffer are released only after getBitmap has read
            // the pixels back; the copy itself is recycled later on the UI thread.
            renderer.deleteImage();
            pixelBuffer.destroy();

            activity.runOnUiThread(new RecycleBitmapsRunnable(this, bitmap, outBtm));
        }
    }
}
