// Stand-in for GPUImage's GPUImageRenderer: it keeps the image and the filter that an off-screen
// PixelBuffer renders, with no OpenGL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageRenderer {
    GPUImageFilter filter;
    Bitmap image;

    public GPUImageRenderer(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * The library uploads the image as a texture and recycles it when asked; here it is only kept.
     */
    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
        this.image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void deleteImage() {
        // Only drops the reference; no texture is deleted.
        this.image = null;
    }
}
