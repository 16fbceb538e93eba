// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), which renders with OpenGL ES
// (not available here) and lacks members the project calls. Stand-in: keeps the
// value it is given.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }
}
