// Stand-in for GPUImage's GPUImageSepiaFilter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {
}
