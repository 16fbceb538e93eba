/*
 * Shows the photo whose file path arrives in the "path" extra and lets the user go on to publish
 * it. onCreate stores the instance in the static activity field, finds the views and loads the
 * file through Universal Image Loader. The right title button opens PublishPhotoActivity with the
 * image path and any forwarded activityId, name, bizFlag and effect extras. Two helpers read an
 * EXIF rotation angle and rotate a bitmap by a given angle.
 */
package com.seldelix.android.ui.activity.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

public class ImageLoadActivity extends BaseActivity {
	private ImageView imgLoad;
	private TitleBar titleBar;
	private String sPath;

	/**
	 * Set in onCreate to the most recently created instance and cleared when that instance is
	 * destroyed.
	 */
	public static ImageLoadActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imgload);
		activity = this;
		// Any exception thrown during setup is printed and swallowed, so the activity stays open
		// even with a missing path.
		try {
			initView();
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// The field is cleared only when it still points at this instance, so destroying an older
		// instance cannot drop a newer one.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	/**
	 * Maps the EXIF orientation tag to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives
	 * 180, ROTATE_270 gives 270. A missing tag, another orientation value or an unreadable file
	 * gives 0.
	 */
	private int getBitmapDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		L.d("degree", degree + "");
		return degree;
	}

	private void initData() {
		sPath = getIntent().getStringExtra("path");
		Log.d("show_photo_path23", sPath);
		ImageLoader.getInstance().displayImage("file://" + sPath, imgLoad);
	}

	private void initView() {
		imgLoad = (ImageView) findViewById(R.id.img_load);
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleBar.setOnRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(ImageLoadActivity.this,
							PublishPhotoActivity.class);
					if (getIntent() != null) {
						Bundle b = getIntent().getExtras();
						if (b != null) {
							// bizFlag is forwarded only together with activityId and name, while
							// effect is forwarded whenever it is present.
							if (b.containsKey("activityId")
									&& b.containsKey("name")) {
								intent.putExtra("activityId",
										b.getInt("activityId"));
								intent.putExtra("name", b.getString("name"));
								if (b.containsKey("bizFlag")) {
									intent.putExtra("bizFlag",
											b.getInt("bizFlag"));
								}
							}
							// 增加轻造型参数
							if (b != null && b.containsKey("effect")) {
								intent.putExtra("effect",
										b.getString("effect"));
							}
						}
					}
					intent.putExtra("img_path", sPath);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Rotates through a matrix with filtering on; for example, 90 degrees on a 400x300 bitmap
	 * gives 300x400. If createBitmap runs out of memory, the input is returned unchanged. When a
	 * different bitmap comes back, the input is recycled, so callers must use only the returned
	 * bitmap afterwards.
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		Bitmap returnBm = null;
		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		try {
			// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
		}
		if (returnBm == null) {
			returnBm = bm;
		}
		if (bm != returnBm) {
			bm.recycle();
		}
		return returnBm;
	}
}
