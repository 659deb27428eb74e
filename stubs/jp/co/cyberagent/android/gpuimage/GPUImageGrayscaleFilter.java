// Stand-in for GPUImage's GPUImageGrayscaleFilter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
