// Stand-in for GPUImage's GPUImageSaturationFilter; the value is kept but nothing is drawn with it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
