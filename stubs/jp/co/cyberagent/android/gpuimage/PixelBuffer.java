// Stand-in for GPUImage's PixelBuffer, the off-screen surface a GPUImageRenderer draws into. Its
// bitmap is a copy of the image the renderer was given.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class PixelBuffer {
    private final int width;
    private final int height;
    private GPUImageRenderer renderer;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(GPUImageRenderer renderer) {
        this.renderer = renderer;
    }

    public Bitmap getBitmap() {
        // Applies no filter; the real buffer returns the filtered render.
        Bitmap copy = renderer.image.copy(Bitmap.Config.ARGB_8888, true);
        if (copy.getWidth() == width && copy.getHeight() == height) {
            return copy;
        }
        return Bitmap.createScaledBitmap(copy, width, height, true);
    }

    public void destroy() {
        renderer = null;
    }
}
