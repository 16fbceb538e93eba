// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), which renders with OpenGL ES
// (not available here) and lacks members the project calls. Stand-in: a FrameLayout holding an
// ImageView that shows the kept image turned by the kept rotation (no filter effects).
// saveToPictures really writes that image as a JPEG to
// <public Pictures directory>/<folder>/<fileName> and then calls the listener on the main
// thread with the file's Uri (a file: Uri).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GPUImageView extends FrameLayout {

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);
    }

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private GPUImage gpuImage;
    private ImageView imageView;

    public GPUImageView(Context context) {
        super(context);
        init(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gpuImage = new GPUImage(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        gpuImage.setScaleType(scaleType);
        imageView.setScaleType(scaleType == GPUImage.ScaleType.CENTER_INSIDE
                ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        show();
    }

    public void setRotation(Rotation rotation) {
        gpuImage.setRotation(rotation);
        show();
    }

    public void setFilter(GPUImageFilter filter) {
        // Only hands the filter to GPUImage and leaves the shown ImageView as it was, whereas the
        // library's view renders again with the new filter.
        gpuImage.setFilter(filter);
    }

    public GPUImageFilter getFilter() {
        return gpuImage.getFilter();
    }

    /**
     * Encodes and writes the file on the calling thread, unlike the library, which saves in a
     * background task; when there is no image or the write fails, this only logs and returns, so
     * the listener is not called.
     */
    public void saveToPictures(String folderName, String fileName,
            final OnPictureSavedListener listener) {
        Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
        if (bitmap == null) {
            Log.e("GPUImageView", "saveToPictures: no image to save");
            return;
        }
        File pictures = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        final File file = new File(pictures, folderName + "/" + fileName);
        FileOutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG encoding failed");
            }
        } catch (IOException e) {
            Log.e("GPUImageView", "saveToPictures: cannot write " + file, e);
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // already reported if the write failed
                }
            }
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onPictureSaved(Uri.fromFile(file));
                }
            });
        }
    }

    private void show() {
        imageView.setImageBitmap(gpuImage.getRotation() == Rotation.NORMAL
                ? gpuImage.getCurrentBitmap() : gpuImage.getBitmapWithFilterApplied());
    }
}
