// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), which renders with OpenGL ES
// (not available here) and lacks members the project calls. Stand-in: keeps the
// values it is given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {

    private float shadows;
    private float highlights;

    public GPUImageHighlightShadowFilter(float shadows, float highlights) {
        this.shadows = shadows;
        this.highlights = highlights;
    }
}
