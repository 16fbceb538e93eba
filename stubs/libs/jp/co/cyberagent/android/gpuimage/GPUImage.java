// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), which renders with OpenGL ES
// (not available here) and lacks members the project calls. Stand-in: keeps the image, the
// rotation and the filter; nothing is rendered. getBitmapWithFilterApplied() returns a copy of
// the kept image turned by the kept rotation (no filter effects); getCurrentBitmap() returns the
// kept image itself, as set (unrotated). Camera preview is not drawn: setUpCamera only keeps what
// it is given; setGLSurfaceView gives the view a renderer that draws nothing.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUImage {

    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }

    private final Context context;
    private Bitmap currentBitmap;
    private Rotation rotation = Rotation.NORMAL;
    private GPUImageFilter filter = new GPUImageFilter();
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    private GLSurfaceView glSurfaceView;
    private Camera camera;

    public GPUImage(Context context) {
        this.context = context;
    }

    /** As the library does, gives the view a renderer (here one that draws nothing). */
    public void setGLSurfaceView(GLSurfaceView view) {
        this.glSurfaceView = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /** Keeps the camera; the preview's orientation becomes the rotation. */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal,
            boolean flipVertical) {
        this.camera = camera;
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                rotation = Rotation.ROTATION_90;
                break;
            case 180:
                rotation = Rotation.ROTATION_180;
                break;
            case 270:
                rotation = Rotation.ROTATION_270;
                break;
            default:
                rotation = Rotation.NORMAL;
                break;
        }
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setImage(Bitmap bitmap) {
        this.currentBitmap = bitmap;
    }

    public void setImage(Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            setImage(new File(uri.getPath()));
            return;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            setImage(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            Log.e("GPUImage", "cannot load " + uri, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                    // stream already read
                }
            }
        }
    }

    public void setImage(File file) {
        setImage(BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    /** Decodes the file sampled down by powers of two while it stays at least the given size. */
    public void setImage(File file, GPUImageView.Size size) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        if (size != null && size.width > 0 && size.height > 0) {
            while (bounds.outWidth / (sample * 2) >= size.width
                    && bounds.outHeight / (sample * 2) >= size.height) {
                sample *= 2;
            }
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        setImage(BitmapFactory.decodeFile(file.getAbsolutePath(), opts));
    }

    public void deleteImage() {
        currentBitmap = null;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation != null ? rotation : Rotation.NORMAL;
    }

    public Rotation getRotation() {
        return rotation;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    /** A new bitmap: the kept image turned by the kept rotation; null when there is no image. */
    public Bitmap getBitmapWithFilterApplied() {
        Bitmap source = currentBitmap;
        if (source == null) {
            return null;
        }
        int degrees = degreesOf(rotation);
        if (degrees == 0) {
            Bitmap.Config config = source.getConfig() != null ? source.getConfig()
                    : Bitmap.Config.ARGB_8888;
            return source.copy(config, true);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix,
                true);
    }

    static int degreesOf(Rotation rotation) {
        if (rotation == null) {
            return 0;
        }
        switch (rotation) {
            case ROTATION_90:
                return 90;
            case ROTATION_180:
                return 180;
            case ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
