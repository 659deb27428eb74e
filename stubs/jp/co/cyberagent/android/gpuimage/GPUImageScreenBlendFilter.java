// Stand-in for GPUImage's GPUImageScreenBlendFilter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {
}
