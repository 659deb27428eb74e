// Stand-in for GPUImage's GPUImageFilter (jp.co.cyberagent.android.gpuimage), the OpenGL filter
// base that Robolectric cannot run. It changes nothing: a renderer hands back the image it was given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /**
     * Frees no GL program, since none is made.
     */
    public void destroy() {
    }
}
