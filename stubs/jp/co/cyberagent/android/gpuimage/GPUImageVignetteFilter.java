// Stand-in for GPUImage's GPUImageVignetteFilter (centre, colour, start and end of the shade).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    private float[] vignetteColor;

    public GPUImageVignetteFilter() {
        this(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
    }

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        // Centre, start and end are dropped; only the colour is kept.
        this.vignetteColor = color;
    }

    public void setVignetteColor(float[] color) {
        this.vignetteColor = color;
    }
}
