package com.seldelix.android.ui.activity.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.seldelix.android.R;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.FileUtils;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照: a camera preview and a shutter button. The photo is saved as a JPEG under
 * FileUtils.PATH_IMAGE_PHOTO and opened in FilterActivity with its "path"; the extras this screen
 * got ("effect" for the same look, "activityId", "name", "bizFlag") are passed on with it.
 */
public class TakePhotoActivity extends BaseActivity implements SurfaceHolder.Callback,
		View.OnClickListener {

	/**
	 * The open instance, which PublishPhotoActivity finishes once a photo is published.
	 */
	public static Activity activity;

	private Camera mCamera;
	private SurfaceHolder mHolder;
	private boolean mSurfaceReady;
	/**
	 * True from the shutter press until the picture is saved, so a second press is ignored.
	 */
	private boolean mTaking;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_photo);
		activity = this;
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.take_photo_surface);
		mHolder = surfaceView.getHolder();
		mHolder.addCallback(this);
		findViewById(R.id.take_photo_cancel).setOnClickListener(this);
		findViewById(R.id.take_photo_shutter).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
		if (mSurfaceReady) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	private void openCamera() {
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			e.printStackTrace();
			mCamera = null;
		}
		if (mCamera == null) {
			ToastManager.showToast(this, R.string.take_photo_no_camera);
			return;
		}
		try {
			// The screen is portrait, so the preview and the saved picture are turned by 90°.
			mCamera.setDisplayOrientation(90);
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.setRotation(90);
			mCamera.setParameters(parameters);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private void startPreview() {
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		mTaking = false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceReady = false;
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_photo_cancel:
			finish();
			break;
		case R.id.take_photo_shutter:
			if (mCamera != null && !mTaking) {
				mTaking = true;
				mCamera.takePicture(null, null, mJpegCallback);
			}
			break;
		default:
			break;
		}
	}

	private Camera.PictureCallback mJpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			mTaking = false;
			String path = savePhoto(data);
			if (path == null) {
				ToastManager.showToast(TakePhotoActivity.this, R.string.take_photo_save_failed);
				startPreview();
				return;
			}
			Intent intent = new Intent(TakePhotoActivity.this, FilterActivity.class);
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				intent.putExtras(extras);
			}
			intent.putExtra("path", path);
			startActivity(intent);
		}
	};

	/**
	 * Writes the JPEG bytes to a new file and returns its path, or null if that failed.
	 */
	private String savePhoto(byte[] data) {
		if (data == null) {
			return null;
		}
		File dir = new File(FileUtils.PATH_IMAGE_PHOTO);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			L.d("TakePhotoActivity", "saved " + file.getAbsolutePath());
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
