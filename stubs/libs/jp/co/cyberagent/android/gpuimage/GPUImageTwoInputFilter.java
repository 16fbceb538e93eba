// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), which renders with OpenGL ES
// (not available here) and lacks members the project calls. Stand-in: keeps the
// second input bitmap.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {

    private Bitmap bitmap;

    public GPUImageTwoInputFilter() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
