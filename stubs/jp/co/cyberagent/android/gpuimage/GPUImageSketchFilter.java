// Stand-in for GPUImage's GPUImageSketchFilter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSketchFilter extends GPUImageFilter {
}
