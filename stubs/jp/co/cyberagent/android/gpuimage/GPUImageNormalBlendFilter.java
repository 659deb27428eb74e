// Stand-in for GPUImage's GPUImageNormalBlendFilter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageNormalBlendFilter extends GPUImageTwoInputFilter {
}
