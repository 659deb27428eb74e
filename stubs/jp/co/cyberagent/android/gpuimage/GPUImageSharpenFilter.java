// Stand-in for GPUImage's GPUImageSharpenFilter; the value is kept but nothing is drawn with it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
    private float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
