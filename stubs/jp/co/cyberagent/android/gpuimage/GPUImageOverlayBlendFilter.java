// Stand-in for GPUImage's GPUImageOverlayBlendFilter.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {
}
