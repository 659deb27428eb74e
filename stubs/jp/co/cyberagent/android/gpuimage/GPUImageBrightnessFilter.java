// Stand-in for GPUImage's GPUImageBrightnessFilter; the value is kept but nothing is drawn with it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
