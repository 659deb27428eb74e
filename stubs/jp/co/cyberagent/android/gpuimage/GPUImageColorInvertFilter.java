// Stand-in for GPUImage's GPUImageColorInvertFilter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorInvertFilter extends GPUImageFilter {
}
