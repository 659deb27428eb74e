// Stand-in for GPUImage's GPUImageTwoInputFilter, a filter that blends a second image over the
// first; the blend filters below extend it.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        // Kept but never blended over the first image.
        this.bitmap = bitmap;
    }
}
