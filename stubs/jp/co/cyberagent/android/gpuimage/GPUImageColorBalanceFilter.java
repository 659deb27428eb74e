// Stand-in for GPUImage's GPUImageColorBalanceFilter; the value is kept but nothing is drawn with it.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorBalanceFilter extends GPUImageFilter {
    private float[] midtones;

    public void setMidtones(float[] midtones) {
        this.midtones = midtones;
    }
}
