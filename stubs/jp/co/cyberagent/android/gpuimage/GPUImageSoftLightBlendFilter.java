// Stand-in for GPUImage's GPUImageSoftLightBlendFilter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSoftLightBlendFilter extends GPUImageTwoInputFilter {
}
