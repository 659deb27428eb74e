// Stand-in for GPUImage's GPUImageToonFilter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageToonFilter extends GPUImageFilter {
}
