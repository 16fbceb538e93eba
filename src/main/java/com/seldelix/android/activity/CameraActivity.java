/*
 * Runs a square camera screen that shows a live preview through GPUImage, with a strip of colour
 * filters and a strip of frame overlays the user can pick from. A photo comes either from the
 * camera or from the system album's square crop, and is saved as a temporary JPEG whose Uri is
 * kept in currentBitmap. Whether currentBitmap is set decides whether onResume shows that still
 * image or reopens the camera, and the collapse, close and destroy paths delete it again. The Next
 * button renders the chosen filter and frame onto the image on a background thread, writes a new
 * JPEG and opens EditorActivity_ with it. CameraLoader owns the single open Camera, and onTouch
 * turns taps into focus and metering areas.
 */
package com.seldelix.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.seldelix.android.Constants;
import com.seldelix.android.KPApplication;
import com.seldelix.android.NetworkUtils;
import com.seldelix.android.R;
import com.seldelix.android.util.CameraHelper;
import com.seldelix.android.util.GPUImageFilterTools;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.Rotation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.io.FileUtils;

@EActivity(R.layout.activity_camera)
public class CameraActivity extends Activity implements OnSeekBarChangeListener, OnTouchListener {

    // Properties
    // ------------------------------------------------------------------------------------------//
    @App
    KPApplication app;
    @ViewById(R.id.surfaceView)
    GLSurfaceView surfaceView;
    @ViewById(R.id.btn_close)
    View btnClose;
    @ViewById(R.id.btn_flash)
    View flashView;
    @ViewById(R.id.btn_capture)
    View captureView;
    @ViewById(R.id.btn_selfie)
    View cameraSwitchView;
    @ViewById(R.id.btn_next)
    View nextView;
    @ViewById(R.id.controller)
    View controlView;
    @ViewById(R.id.btn_album)
    View btnAalbum;
    @ViewById(R.id.btn_filter)
    View btnFilter;
    @ViewById(R.id.btn_frame)
    View btnFrame;
    @ViewById(R.id.btn_collapse)
    View btnCollapse;
    @ViewById(R.id.ic_focus)
    View focusView;
    @ViewById(R.id.filter_container)
    LinearLayout filterContainer;
    @ViewById(R.id.frame_container)
    LinearLayout frameContainer;
    /**
     * The item views marked selected in each strip; the click handlers unselect these before
     * selecting the tapped item, so each strip shows one selected item at a time.
     */
    private View currentFilter;
    private View currentFrame;
    private CameraHelper mCameraHelper;
    private CameraLoader mCamera;
    /**
     * One GPUImage renders both the live camera preview and a loaded still photo, so switching
     * between them only changes what is attached to it.
     */
    private GPUImage mGPUImage;
    /**
     * mFilter and mFrame hold the chosen effect and overlay; switchFilterTo and switchFrameTo
     * combine them into the filter GPUImage actually runs, always with the frame last.
     */
    private GPUImageFilter mFilter;
    private GPUImageNormalBlendFilter mFrame;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * Filter name handed to the editor; it stays empty while the original (unfiltered) item is
     * chosen.
     */
    private String mFilterName = "";
    /**
     * Focus box size in pixels, read lazily from focusView in onTouch because a view's width is 0
     * before layout.
     */
    private int areaSize;
    /**
     * Target picture edge in pixels: the Wi-Fi value unless afterViews finds no Wi-Fi. It caps
     * setImage's load width, sets the album crop's output size and guides the capture size choice.
     */
    private int picsize = Constants.PIC_SIZE_WIFI;
    /**
     * Uri of the photo being shown, set by capture or by the album pick; null means live preview
     * mode.
     */
    private Uri currentBitmap;
    /**
     * Capture size cached for the current camera; selfieClick clears it so takePicture picks
     * again.
     */
    Camera.Size size;

    // Events
    // ------------------------------------------------------------------------------------------//
    @AfterViews
    void afterViews() {
        // GPUImage and mCamera are created here because onResume uses both; the camera itself is
        // only opened by onResume.
        mGPUImage = new GPUImage(this);

        // Reset size for 1:1 perspective
        surfaceView.getLayoutParams().height = app.getScreenWidth();
        // Taps on the preview go to onTouch for focus; resetController removes this listener while
        // a still photo is shown and collapseClick puts it back.
        surfaceView.setOnTouchListener(this);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mGPUImage.setGLSurfaceView(surfaceView);
        mCameraHelper = new CameraHelper(this);
        mCamera = new CameraLoader();

        btnFilter.setSelected(true);
        initFilters();
        initFrames();
        // Next stays disabled until a photo has been captured or picked.
        nextView.setEnabled(false);
        // Disable camera switch while missing front or back camera
        if (!mCameraHelper.hasFrontCamera() || !mCameraHelper.hasBackCamera()) {
            cameraSwitchView.setEnabled(false);
        }
        // Anything other than Wi-Fi uses the cellular picture size, which then applies to every
        // later capture and album crop.
        if (!NetworkUtils.isWifi(this)) {
            picsize = Constants.PIC_SIZE_CELL;
        }
    }

    /**
     * Builds one tappable item per filter, an icon over a label, and adds it to filterContainer;
     * the names and filter types are parallel lists read by the same index.
     */
    private void initFilters() {
        final GPUImageFilterTools.FilterList fl = GPUImageFilterTools.filterList(this);
        for (int i = 0; i < fl.names.size(); i++) {
            final String name = fl.names.get(i);
            final GPUImageFilterTools.FilterType filterType = fl.filters.get(i);
            // This type gets no item, but i keeps counting, so each remaining item still uses the
            // icon and position that match its index in the full list.
            if (filterType == GPUImageFilterTools.FilterType.SENSHAN_BLACK) {
                continue;
            }
            LinearLayout filterItem = new LinearLayout(this);
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            filterItem.setLayoutParams(mlp);
            filterItem.setPadding((int) getResources().getDimension(R.dimen.activity_margin_right), 0,
                    (int) getResources().getDimension(R.dimen.activity_margin_right), 0);
            filterItem.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            filterItem.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            ImageView filterImage = new ImageView(this);
            // The icon is the drawable named filter_<i>, found by name in the application package;
            // a missing drawable gives identifier 0.
            filterImage.setImageResource(getResources().getIdentifier("filter_" + i, "drawable",
                    KPApplication.class.getPackage().getName()));
            filterImage.setLayoutParams(lp);
            filterImage.setPadding(0, 10, 0, 0);
            filterItem.addView(filterImage);

            TextView filterName = new TextView(this);
            filterName.setTextColor(getResources().getColor(android.R.color.white));
            filterName.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            filterName.setText(name);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp1.weight = 1;
            filterName.setLayoutParams(lp1);
            filterItem.addView(filterName);
            filterItem.setBackgroundResource(R.drawable.btn_filter_bg);
            filterItem.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Selection and the exported filter name change only when a different item is
                    // tapped.
                    if (!v.equals(currentFilter)) {
                        if (currentFilter != null) {
                            currentFilter.setSelected(false);
                        }
                        v.setSelected(true);
                        currentFilter = v;
                        // The item whose label equals the filter_original string maps to an empty
                        // filter name.
                        if (name.equals(v.getResources().getString(R.string.filter_original))) {
                            mFilterName = "";
                        } else {
                            mFilterName = name;
                        }
                    }
                    // Runs on every tap, even of the selected item; switchFilterTo ignores a
                    // filter equal to the current one.
                    switchFilterTo(GPUImageFilterTools.createFilterForType(CameraActivity.this, filterType));
                }
            });
            // The first item is only marked selected; no filter is applied, and mFilter stays null
            // until an item is tapped.
            if (i == 0) {
                filterItem.setSelected(true);
                currentFilter = filterItem;
            }
            filterContainer.addView(filterItem);
        }
    }

    @SuppressLint("DefaultLocale")
    private void initFrames() {
        // Builds the frame strip like initFilters, with frame_<i> icons; index 0 stands for no
        // frame.
        final GPUImageFilterTools.FrameList fl = GPUImageFilterTools.frameList(this);
        for (int i = 0; i < fl.names.size(); i++) {
            final String name = fl.names.get(i);
            final GPUImageFilterTools.FrameType frameType = fl.frames.get(i);
            LinearLayout filterItem = new LinearLayout(this);
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            filterItem.setLayoutParams(mlp);
            filterItem.setPadding((int) getResources().getDimension(R.dimen.activity_margin_right), 0,
                    (int) getResources().getDimension(R.dimen.activity_margin_right), 0);
            filterItem.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            filterItem.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            ImageView filterImage = new ImageView(this);
            filterImage.setImageResource(getResources().getIdentifier("frame_" + i, "drawable",
                    KPApplication.class.getPackage().getName()));
            filterImage.setLayoutParams(lp);
            filterImage.setPadding(0, 10, 0, 0);
            filterItem.addView(filterImage);

            TextView filterName = new TextView(this);
            filterName.setTextColor(getResources().getColor(android.R.color.white));
            filterName.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            filterName.setText(name);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            lp1.weight = 1;
            filterName.setLayoutParams(lp1);
            filterItem.addView(filterName);
            filterItem.setBackgroundResource(R.drawable.btn_filter_bg);
            // Copy of i for the click handler, which must capture a final value.
            final int idx = i;
            filterItem.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!v.equals(currentFrame)) {
                        if (currentFrame != null) {
                            currentFrame.setSelected(false);
                        }
                        v.setSelected(true);
                        currentFrame = v;
                        GPUImageNormalBlendFilter frame = null;
                        // Item 0 passes null to switchFrameTo, which removes any overlay; every
                        // other item decodes a new overlay bitmap on each tap that changes
                        // selection.
                        if (idx > 0) {
                            frame = new GPUImageNormalBlendFilter();
                            // The raw resource is named after the frame type in lower case, looked
                            // up in the application package.
                            int id = getResources().getIdentifier(frameType.name().toLowerCase(), "raw",
                                    KPApplication.class.getPackage().getName());
                            InputStream in = getResources().openRawResource(id);
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            // inScaled false keeps the overlay at its stored pixel size instead of
                            // scaling it for screen density.
                            opt.inScaled = false;
                            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opt);
                            frame.setBitmap(bitmap);
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // switchFrameTo takes ownership of the new bitmap and may recycle it or
                        // the old one.
                        switchFrameTo(frame);

                    }

                }
            });
            if (i == 0) {
                filterItem.setSelected(true);
                currentFrame = filterItem;
            }
            frameContainer.addView(filterItem);
        }
    }

    /**
     * Result of the album crop started by albumClick. Android delivers this before onResume, so
     * onResume then finds currentBitmap set and loads the cropped file.
     */
    @OnActivityResult(Constants.REQUEST_CODE_PIC_PICK)
    void choose(Intent data) {
        // A cancelled pick gives null data and nothing changes here; currentBitmap still names the
        // prepared output file, and onResume drops it if the crop never wrote that file.
        if (data != null) {
            try {
                // rotate reads the EXIF orientation of the cropped file, then deleteImage drops
                // any loaded bitmap so setImage will load this file fresh.
                rotate();
                mGPUImage.deleteImage();
            } catch (IOException e) {
                e.printStackTrace();
            }
            resetController();
            nextView.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        // Only file Uris can be checked for existence; a file that is gone means there is no photo
        // to show and the camera is used instead.
        if (currentBitmap != null && currentBitmap.getScheme().equals("file")) {
            File file = new File(currentBitmap.getPath());
            if (!file.exists()) {
                currentBitmap = null;
            }
        }
        // With a photo the camera is not reopened; the surface redraws only on request, so the
        // still image stays on screen.
        if (currentBitmap != null) {
            try {
                setImage();
            } catch (IOException e) {
                e.printStackTrace();
            }
            nextView.setEnabled(true);
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        } else {
            mCamera.onResume();
        }
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    /**
     * Loads currentBitmap into GPUImage only when nothing is loaded, so repeated calls from
     * onResume, capture and export reuse the same bitmap. currentBitmap must be non-null here.
     */
    private void setImage() throws IOException {
        if (mGPUImage.getCurrentBitmap() == null) {
            if (currentBitmap.getScheme().equals("file")) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Reading bounds only gives the file's width without decoding pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(currentBitmap.getPath(), opts);
                int width = opts.outWidth;
                // The image loads square, at its own width capped at picsize; for example, a
                // 3264-pixel-wide file with a picsize of 1280 loads as 1280×1280.
                width = Math.min(width, picsize);
                GPUImageView.Size asprectSize = new GPUImageView.Size(width, width);
                mGPUImage.setImage(new File(currentBitmap.getPath()), asprectSize);
            } else {
                mGPUImage.setImage(currentBitmap);
            }
            // The 500 ms pause runs on the caller's thread, which is the UI thread when called
            // from onResume.
            try {
                // give the image time to load
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the EXIF orientation of the file at currentBitmap and sets GPUImage's rotation to
     * match; undefined, normal or any other tag value gives NORMAL. Throws IOException if the file
     * cannot be read.
     */
    private void rotate() throws IOException {
        ExifInterface exifInterface = new ExifInterface(currentBitmap.getPath());
        Rotation degree = Rotation.NORMAL;
        switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {

        case ExifInterface.ORIENTATION_ROTATE_90:
            degree = Rotation.ROTATION_90;
            break;

        case ExifInterface.ORIENTATION_ROTATE_180:
            degree = Rotation.ROTATION_180;
            break;

        case ExifInterface.ORIENTATION_ROTATE_270:
            degree = Rotation.ROTATION_270;
            break;
        default:
            break;
        }
        mGPUImage.setRotation(degree);
    }

    @Override
    protected void onPause() {
        // Releases the camera so other apps can open it; onResume opens it again unless a photo is
        // shown.
        mCamera.onPause();
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Deletes the temporary photo and any loaded image when the screen is destroyed.
        resetCurrentBItmap();
        super.onDestroy();
    }

    @Click(R.id.btn_flash)
    void flashClick(View v) {
        // The button's selected state is the flash setting: selected turns flash on, unselected
        // turns it off. The camera must be open.
        ImageButton ib = (ImageButton) v;
        ib.setSelected(!ib.isSelected());
        Camera.Parameters parameters = mCamera.getCamera().getParameters();
        parameters.setFlashMode(ib.isSelected() ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.getCamera().setParameters(parameters);
    }

    @Click(R.id.btn_close)
    void closeClick() {
        resetCurrentBItmap();
        finish();
    }

    @Click(R.id.btn_capture)
    void captureClick() {
        // With continuous-picture focus the shot is taken at once; otherwise autoFocus runs first
        // and the shot is taken whether focusing succeeded or not.
        if (mCamera.getCamera().getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            takePicture();
        } else {
            mCamera.getCamera().autoFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    takePicture();
                }
            });
        }

    }

    @Click(R.id.btn_selfie)
    void selfieClick() {
        // The other camera has its own picture sizes, so its size is chosen again.
        size = null;
        // Releases the current camera and opens the next one by id.
        mCamera.switchCamera();
    }

    @Click(R.id.btn_next)
    void nextClick() {
        // A progress toast stays up until startEditor dismisses it.
        SuperCardToast toast = new SuperCardToast(this,
                SuperToast.Type.PROGRESS, Style.getStyle(Style.BLUE));
        toast.setText("");
        toast.show();
        // Disabled so a second tap cannot start another export while this one runs.
        nextView.setEnabled(false);
        getBitmapWithFilterApplied(toast);
    }

    /**
     * Runs on a background thread, so the 500 ms wait in setImage and the rendering do not block
     * the UI; the result goes back to the UI thread through startEditor.
     */
    @Background
    void getBitmapWithFilterApplied(SuperCardToast toast) {
        try {
            setImage();
            File filteredBitmap = Constants.getOutputMediaFile(Constants.MEDIA_TYPE_IMAGE);
            OutputStream out = new FileOutputStream(filteredBitmap);
            Bitmap bitmap;
            // A NullPointerException gets one retry after reloading the image; an OutOfMemoryError
            // gets one retry after asking for garbage collection. A second failure is not caught
            // here.
            try {
                bitmap = mGPUImage.getBitmapWithFilterApplied();
            } catch (NullPointerException e) {
                mGPUImage.deleteImage();
                setImage();
                bitmap = mGPUImage.getBitmapWithFilterApplied();
            } catch (OutOfMemoryError e) {
                System.gc();
                bitmap = mGPUImage.getBitmapWithFilterApplied();
            }
            // Saved as JPEG at quality 100, then the bitmap is recycled because only the file is
            // passed on.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            bitmap.recycle();
            // On an IOException the failure is only printed and the editor is not started.
            startEditor(filteredBitmap, toast);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void startEditor(File bitmap, SuperCardToast toast) {
        // The toast may already be gone, so it is dismissed only while showing.
        if (toast.isShowing()) {
            toast.dismissImmediately();
        }
        Intent intent = new Intent(this, EditorActivity_.class);
        // The editor gets the rendered file as a Serializable extra and the filter name, empty for
        // the original.
        intent.putExtra("photo", bitmap);
        intent.putExtra("filter", mFilterName);
        startActivity(intent);
    }

    @Click(R.id.btn_album)
    void albumClick() {
        // Opens the system picker with crop extras so the picked image comes back cropped to a
        // square.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 打开系统相册

        try {
            // The output file is created before the picker opens and becomes currentBitmap; if
            // creating it fails, currentBitmap keeps its old value.
            currentBitmap = Uri.fromFile(Constants.getOutputMediaFile(Constants.MEDIA_TYPE_IMAGE));
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        intent.setType("image/*");
        intent.putExtra("circleCrop", true);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // The crop writes a picsize×picsize JPEG to currentBitmap, and return-data false means no
        // bitmap comes back in the result Intent.
        intent.putExtra("output", currentBitmap);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("outputX", picsize);
        intent.putExtra("outputY", picsize);
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, Constants.REQUEST_CODE_PIC_PICK);
    }

    @Click(R.id.btn_collapse)
    void collapseClick() {
        // Leaves photo review and goes back to live preview: touch focus, flash and camera switch
        // come back and the surface renders continuously again.
        controlView.setVisibility(View.GONE);
        surfaceView.setOnTouchListener(this);
        flashView.setEnabled(true);
        cameraSwitchView.setEnabled(true);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        // The shown photo is deleted before the camera restarts; pausing then resuming
        // CameraLoader releases and reopens the camera, which hands it to GPUImage again.
        resetCurrentBItmap();
        mCamera.onPause();
        mCamera.onResume();
    }

    @Click(R.id.btn_filter)
    void filterClick(View v) {
        // Tapping the already selected tab does nothing; otherwise the filter strip's parent is
        // shown and the frame strip's parent hidden.
        if (!v.isSelected()) {
            v.setSelected(true);
            btnFrame.setSelected(false);
            ((ViewGroup) filterContainer.getParent()).setVisibility(View.VISIBLE);
            ((ViewGroup) frameContainer.getParent()).setVisibility(View.GONE);
        }
    }

    @Click(R.id.btn_frame)
    void frameClick(View v) {
        // Mirror of filterClick for the frame strip.
        if (!v.isSelected()) {
            v.setSelected(true);
            btnFilter.setSelected(false);
            ((ViewGroup) frameContainer.getParent()).setVisibility(View.VISIBLE);
            ((ViewGroup) filterContainer.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Removes the shown photo: clears GPUImage, then deletes a file Uri from disk or any other Uri
     * through the content resolver, and disables Next.
     */
    private void resetCurrentBItmap() {
        mGPUImage.deleteImage();
        if (currentBitmap != null) {
            if (currentBitmap.getScheme().equals("file")) {
                FileUtils.deleteQuietly(new File(currentBitmap.getPath()));
            } else {
                getContentResolver().delete(currentBitmap, null, null);
            }
            currentBitmap = null;
        }
        nextView.setEnabled(false);
    }

    private void takePicture() {
        Camera.Parameters params = mCamera.getCamera().getParameters();
        // The picture size is chosen per camera and kept in size for later shots. The list is sorted
        // widest first, and the first entry is taken. Each later entry whose width and height both
        // exceed picsize then replaces it, so the result is the narrowest size larger than picsize
        // on both sides, or the widest size if none is. For example, with picsize 1280 and sizes
        // 4000×3000, 2048×1536 and 1600×1200, the result is 2048×1536, because 1200 is not above
        // 1280.
        if (size == null) {
            List<Camera.Size> list = params.getSupportedPictureSizes();
            Collections.sort(list, new Comparator<Camera.Size>() {

                @Override
                public int compare(Camera.Size lhs, Camera.Size rhs) {
                    return rhs.width - lhs.width;
                }
            });
            for (Camera.Size s : list) {
                if (size == null) {
                    size = s;
                } else if (s.width > picsize && s.height > picsize) {
                    size = s;
                }
            }
        }
        params.setPictureSize(size.width, size.height);
        mCamera.getCamera().setParameters(params);
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        mCamera.getCamera().takePicture(null, null, new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try {
                    // The JPEG bytes are written to a new output file, which becomes
                    // currentBitmap.
                    currentBitmap = Uri.fromFile(Constants.getOutputMediaFile(Constants.MEDIA_TYPE_IMAGE));
                    FileUtils.writeByteArrayToFile(new File(currentBitmap.getPath()), data);
                    // The camera's display orientation chooses the EXIF tag written into the saved
                    // file: 90 gives ROTATE_90, 180 gives ROTATE_180, 270 also gives ROTATE_90,
                    // and any other value leaves NORMAL.
                    int degree = mCameraHelper.getCameraDisplayOrientation(CameraActivity.this,
                            mCamera.mCurrentCameraId);

                    int orientation = ExifInterface.ORIENTATION_NORMAL;
                    Rotation rotation = Rotation.NORMAL;
                    switch (degree) {
                    case 90:
                        orientation = ExifInterface.ORIENTATION_ROTATE_90;
                        rotation = Rotation.NORMAL;
                        break;
                    case 180:
                        orientation = ExifInterface.ORIENTATION_ROTATE_180;
                        rotation = Rotation.ROTATION_180;
                        break;
                    case 270:
                        orientation = ExifInterface.ORIENTATION_ROTATE_90;
                        rotation = Rotation.ROTATION_180;
                        break;
                    }

                    ExifInterface exifInterface = new ExifInterface(currentBitmap.getPath());
                    exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
                    exifInterface.saveAttributes();

                    // setImage loads the saved file, at most picsize wide, and GPUImage's rotation
                    // is then set to NORMAL.
                    setImage();
                    mGPUImage.setRotation(Rotation.NORMAL);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // Switches the screen into review mode: Next on, surface redrawn only on request,
                // controller panel shown.
                nextView.setEnabled(true);
                surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                resetController();
            }
        });
    }

    /**
     * Shows the filter and frame panel and stretches it to the parent's measured height. Touch
     * focus, camera switch and flash are turned off while a photo is reviewed.
     */
    private void resetController() {
        controlView.getLayoutParams().height = ((View) controlView.getParent()).getMeasuredHeight();
        controlView.setVisibility(View.VISIBLE);
        surfaceView.setOnTouchListener(null);

        cameraSwitchView.setEnabled(false);
        flashView.setEnabled(false);
    }

    private void switchFilterTo(final GPUImageFilter filter) {
        // A new filter is applied when none is set yet, or when it is non-null and not equal to
        // the current one. Null while a filter is set changes nothing.
        if (mFilter == null || (filter != null && !mFilter.equals(filter))) {
            mFilter = filter;
            if (mFrame != null) {
                // With a frame, the filter's own sub-filters are flattened into a new group with
                // the frame added last, so the overlay is blended on top of the filtered image.
                List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
                if (mFilter instanceof GPUImageFilterGroup) {
                    GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) mFilter;
                    filters.addAll(filterGroup.getFilters());
                } else {
                    filters.add(mFilter);
                }
                filters.add(mFrame);
                mGPUImage.setFilter(new GPUImageFilterGroup(filters));
            } else {
                mGPUImage.setFilter(mFilter);
            }

        }
    }

    private void switchFrameTo(GPUImageNormalBlendFilter frame) {
        // Removing the frame puts back the filter alone, or a plain GPUImageFilter when no filter
        // was ever chosen.
        if (frame == null) {
            mFrame = frame;
            if (mFilter != null) {
                mGPUImage.setFilter(mFilter);
            } else {
                mGPUImage.setFilter(new GPUImageFilter());
            }
        } else {
            // With no filter chosen the frame runs alone; any previous frame's bitmap is recycled
            // first.
            if (mFilter == null) {
                if (mFrame != null) {
                    mFrame.getBitmap().recycle();
                    mFrame = null;
                }
                mFrame = frame;
                mGPUImage.setFilter(mFrame);
            } else if (mFrame == null || (frame == null ? false : !mFrame.getBitmap().equals(frame.getBitmap()))) {
                if (mFrame != null) {
                    mFrame.getBitmap().recycle();
                    mFrame = null;
                }
                mFrame = frame;
                List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
                if (mFilter instanceof GPUImageFilterGroup) {
                    GPUImageFilterGroup filterGroup = (GPUImageFilterGroup) mFilter;
                    filters.addAll(filterGroup.getFilters());
                } else {
                    filters.add(mFilter);
                }
                filters.add(mFrame);
                mGPUImage.setFilter(new GPUImageFilterGroup(filters));
            } else {
                // The new frame's bitmap equals the current one, so the duplicate is recycled and
                // the current frame stays.
                frame.getBitmap().recycle();
            }
        }
    }

    /**
     * Keeps the one open Camera and its id; every open goes through setUpCamera and every close
     * through releaseCamera.
     */
    private class CameraLoader {

        /**
         * Cycles through ids from 0 to one less than the camera count.
         */
        private int mCurrentCameraId = 0;
        private Camera mCameraInstance;

        public void onResume() {
            setUpCamera(mCurrentCameraId);
        }

        public void onPause() {
            releaseCamera();
        }

        public void switchCamera() {
            releaseCamera();
            // Moves to the next id and wraps around; with two cameras, 0 goes to 1 and 1 back to
            // 0.
            mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
            setUpCamera(mCurrentCameraId);
        }

        /**
         * Opens the camera only when none is open, turns on continuous-picture focus where
         * supported, and hands it to GPUImage with the display rotation. Front cameras are
         * mirrored horizontally.
         */
        private void setUpCamera(final int id) {
            if (mCameraInstance == null) {
                mCameraInstance = getCameraInstance(id);
            }
            Camera.Parameters parameters = mCameraInstance.getParameters();

            List<String> mFocusModes = parameters.getSupportedFocusModes();
            if (mFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCameraInstance.setParameters(parameters);
            int orientation = mCameraHelper.getCameraDisplayOrientation(CameraActivity.this, mCurrentCameraId);
            CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
            mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
            boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            mGPUImage.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);
        }

        private Camera getCameraInstance(final int id) {
            Camera c = null;
            try {
                c = mCameraHelper.openCamera(id);
            } catch (Exception e) {
                // After a failed open, any held camera is released and the open is tried once
                // more; a second failure is thrown to the caller.
                releaseCamera();
                c = mCameraHelper.openCamera(id);
            }
            return c;
        }

        private void releaseCamera() {
            if (mCameraInstance != null) {
                // The preview callback is removed and the preview stopped before release, and the
                // instance is set to null so getCamera shows that nothing is open.
                mCameraInstance.setPreviewCallback(null);
                mCameraInstance.stopPreview();
                mCameraInstance.release();
                mCameraInstance = null;
            }
        }

        private Camera getCamera() {
            return mCameraInstance;
        }
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Forwards the seek bar's progress only when a filter adjuster is set.
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The focus box size is read on the first touch, once layout has given focusView a width.
        if (areaSize <= 0) {
            areaSize = focusView.getWidth();
        }
        // Requires an open camera; the listener is only attached while in preview mode.
        final Camera.Parameters params = mCamera.getCamera().getParameters();
        Rect focusRect = calculateTapArea(event.getX(), event.getY());
        // An empty rectangle, which clamping can give at the edge of the range, means no focus
        // change.
        if (!focusRect.isEmpty()) {
            mCamera.getCamera().cancelAutoFocus();
            // The focus indicator is centred on the tap and hidden again 3000 ms later.
            focusView.setTop((int) event.getY() - areaSize / 2);
            focusView.setLeft((int) event.getX() - areaSize / 2);
            focusView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    focusView.setVisibility(View.INVISIBLE);
                }
            }, 3000);

            // Focus mode is switched to auto, where the camera has it, so that autoFocus uses the
            // tapped area. It stays auto afterwards, so captureClick will run autoFocus before
            // shooting. Areas are set only where the device supports them, and the weight is 1000,
            // the highest allowed.
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode("auto");
            }
            List<Camera.Area> foucs = new ArrayList<Camera.Area>();
            foucs.add(new Camera.Area(focusRect, 1000));
            if (params.getMaxNumFocusAreas() > 0) {
                params.setFocusAreas(foucs);
            }
            if (params.getMaxNumMeteringAreas() > 0) {
                params.setMeteringAreas(foucs);
            }
            mCamera.getCamera().setParameters(params);
            try {
                // Focusing exceptions are ignored, so a tap never crashes the screen.
                mCamera.getCamera().autoFocus(null);
            } catch (Exception e) {
            }
        }
        // Returning true consumes the touch, so the preview gets no other handling of it.
        return true;
    }

    /**
     * Maps a tap on the preview to the camera's -1000..1000 area space, with the axes swapped: the
     * area's left comes from y and its top from the mirrored x. The area is areaSize wide and tall
     * in camera units, not scaled from pixels.
     */
    private Rect calculateTapArea(float x, float y) {

        float top = y;
        float left = surfaceView.getWidth() - x;

        float tmp_top = top - (areaSize / 2);
        float tmp_left = left - (areaSize / 2);

        // The width used for scaling is the view's width plus its top offset.
        float field_width = surfaceView.getWidth() + surfaceView.getTop();
        float field_height = surfaceView.getHeight();
        // For example, a 1080×1080 view at top 0, areaSize 100 and a tap at (540, 540): tmp values
        // are 490, and 490×2000/1080−1000 = −92.6 truncates to −92, giving the rectangle (−92,
        // −92, 8, 8).
        int r_left = (int) (tmp_top * 2000 / field_width - 1000);
        int r_top = (int) (tmp_left * 2000 / field_height - 1000);

        r_left = clamp(r_left, -1000, 1000);
        r_top = clamp(r_top, -1000, 1000);

        Rect rect = new Rect(r_left, r_top, clamp(r_left + areaSize, -1000, 1000), clamp(r_top + areaSize, -1000, 1000));
        return rect;
    }

    /**
     * Limits x to the range min..max; for example, clamp(1200, −1000, 1000) gives 1000 and
     * clamp(−5, −1000, 1000) gives −5.
     */
    private int clamp(int x, int min, int max) {
        int result = x;
        if (x > max) {
            result = max;
        }
        if (x < min) {
            result = min;
        }
        return result;
    }

    /**
     * AndroidAnnotations 3.3.2's HasViews, which the generated subclass implements, declares a plain
     * View findViewById(int); the platform's findViewById is generic since API 26.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
