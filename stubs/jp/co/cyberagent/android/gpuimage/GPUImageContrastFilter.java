// Stand-in for GPUImage's GPUImageContrastFilter; the value is kept but nothing is drawn with it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
