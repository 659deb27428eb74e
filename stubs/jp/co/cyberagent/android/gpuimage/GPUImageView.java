// Stand-in for GPUImage's GPUImageView, which draws its image through a filter with OpenGL. This
// one shows the image it was given and keeps the filter without drawing it.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class GPUImageView extends ImageView {
    private GPUImageFilter filter;

    /**
     * Only a code constructor; the real view also takes an AttributeSet.
     */
    public GPUImageView(Context context) {
        super(context);
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void requestRender() {
        invalidate();
    }
}
