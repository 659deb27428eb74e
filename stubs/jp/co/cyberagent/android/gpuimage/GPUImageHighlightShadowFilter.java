// Stand-in for GPUImage's GPUImageHighlightShadowFilter; the values are kept but nothing is drawn
// with them.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    private float highlights;
    private float shadows;

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }
}
