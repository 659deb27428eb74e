// Stand-in for GPUImage's GPUImageEmbossFilter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageEmbossFilter extends GPUImageFilter {
}
