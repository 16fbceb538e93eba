// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), which renders with OpenGL ES
// (not available here) and lacks members the project calls. Stand-in: keeps where
// the vignette starts and ends.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageVignetteFilter extends GPUImageFilter {

    private float vignetteStart = 0.3f;
    private float vignetteEnd = 0.75f;

    public GPUImageVignetteFilter() {
    }

    public void setVignetteStart(float vignetteStart) {
        this.vignetteStart = vignetteStart;
    }

    public void setVignetteEnd(float vignetteEnd) {
        this.vignetteEnd = vignetteEnd;
    }
}
