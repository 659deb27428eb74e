// Stand-in for GPUImage's GPUImageMultiplyBlendFilter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {
}
