package com.seldelix.android.biz.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.camera.FilterActivity;
import com.seldelix.android.ui.view.crop.CropImageView;

import jp.co.cyberagent.android.gpuimage.Rotation;

/**
 * 裁剪: shows the photo in the crop view as the screen shows it (its angle and quarter turns
 * applied) and cuts out the chosen box. The cut is turned back by the quarter turns before it is
 * handed to FilterActivity.setCropedBitmap, because the filter view turns its image itself.
 * Each crop starts from the photo as read from its file.
 */
public class CropBiz {

	private FilterActivity filterActivity;
	private CropImageView cropImageView;
	private String path;

	/**
	 * The bitmap in the crop view, and the quarter turns it carries.
	 */
	private Bitmap mCropSource;
	private Rotation mRotation = Rotation.NORMAL;

	public CropBiz(FilterActivity filterActivity, CropImageView cropImageView, String path) {
		this.filterActivity = filterActivity;
		this.cropImageView = cropImageView;
		this.path = path;
	}

	/**
	 * Puts the photo, straightened by angle and turned by rotation, into the crop view.
	 */
	public void startCrop(Rotation rotation, float angle) {
		Bitmap bitmap = AngleBiz.decodeBitmap(path);
		if (bitmap == null) {
			ToastManager.showToast(filterActivity, "加载图片失败");
			return;
		}
		mRotation = rotation == null ? Rotation.NORMAL : rotation;
		mCropSource = AngleBiz.rotate90(AngleBiz.rotate(bitmap, angle), mRotation);
		cropImageView.setImageBitmap(mCropSource);
	}

	/**
	 * Cuts the box out of the photo and hands it to the filter screen.
	 */
	public void onSaveClicked() {
		if (mCropSource == null) {
			return;
		}
		Rect rect = cropImageView.getCropRect();
		if (rect == null || rect.width() <= 0 || rect.height() <= 0) {
			return;
		}
		Bitmap cropped = Bitmap.createBitmap(mCropSource, rect.left, rect.top, rect.width(),
				rect.height());
		filterActivity.setCropedBitmap(AngleBiz.rotate90(cropped, inverse(mRotation)));
	}

	/**
	 * Empties the crop view.
	 */
	public void clearImageView() {
		cropImageView.clear();
		mCropSource = null;
	}

	private static Rotation inverse(Rotation rotation) {
		if (rotation == Rotation.ROTATION_90) {
			return Rotation.ROTATION_270;
		} else if (rotation == Rotation.ROTATION_270) {
			return Rotation.ROTATION_90;
		}
		return rotation;
	}
}
