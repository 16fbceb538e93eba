// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), which renders with OpenGL ES
// (not available here) and lacks members the project calls. Stand-in: keeps the
// value it is given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }
}
