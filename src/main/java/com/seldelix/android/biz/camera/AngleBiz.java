package com.seldelix.android.biz.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.seldelix.android.ui.activity.camera.FilterActivity;

import jp.co.cyberagent.android.gpuimage.Rotation;

/**
 * 角度调整: straightens the photo by a small angle (-45 to 45 degrees). The photo is turned about
 * its centre and enlarged just enough that no empty corner shows, so it keeps its size. Each
 * angle is applied to the photo as read from its file, so it replaces the one before.
 * The panel (preview, slider, 取消 and 完成) is laid over the screen while it is open.
 */
public class AngleBiz {

	/**
	 * The longest side a decoded photo keeps.
	 */
	static final int MAX_SIZE = 1280;

	/**
	 * The longest side of the preview.
	 */
	private static final int PREVIEW_SIZE = 480;

	private static final int MAX_ANGLE = 45;

	private FilterActivity filterActivity;
	private String path;
	private Bitmap mBitmap;
	private float mAngle = 0;

	private FrameLayout anglePanel;
	private ImageView previewView;
	private TextView angleText;
	private SeekBar angleSeekBar;
	private Bitmap previewSource;

	public AngleBiz(FilterActivity filterActivity, String path) {
		this.filterActivity = filterActivity;
		this.path = path;
	}

	/**
	 * Reads the photo from its file; setAngle needs it.
	 */
	public void loadBitmap() {
		mBitmap = decodeBitmap(path);
	}

	/**
	 * Opens the angle panel showing the photo turned as the screen shows it. False when the photo
	 * could not be read.
	 */
	public boolean setAngle(Rotation rotation) {
		if (mBitmap == null) {
			return false;
		}
		float scale = Math.min(1f, PREVIEW_SIZE / (float) Math.max(mBitmap.getWidth(), mBitmap.getHeight()));
		Bitmap small = Bitmap.createScaledBitmap(mBitmap,
				Math.max(1, (int) (mBitmap.getWidth() * scale)),
				Math.max(1, (int) (mBitmap.getHeight() * scale)), true);
		previewSource = rotate90(small, rotation);
		if (anglePanel == null) {
			buildPanel();
		}
		angleSeekBar.setProgress(Math.round(mAngle) + MAX_ANGLE);
		showPreview(mAngle);
		anglePanel.setVisibility(View.VISIBLE);
		return true;
	}

	private void buildPanel() {
		anglePanel = new FrameLayout(filterActivity);
		anglePanel.setBackgroundColor(Color.BLACK);
		// Keeps touches from reaching the screen below.
		anglePanel.setClickable(true);

		LinearLayout content = new LinearLayout(filterActivity);
		content.setOrientation(LinearLayout.VERTICAL);
		anglePanel.addView(content, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		previewView = new ImageView(filterActivity);
		previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		content.addView(previewView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		angleText = new TextView(filterActivity);
		angleText.setTextColor(Color.WHITE);
		angleText.setGravity(Gravity.CENTER);
		content.addView(angleText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		angleSeekBar = new SeekBar(filterActivity);
		angleSeekBar.setMax(MAX_ANGLE * 2);
		int padding = filterActivity.dp2px(16);
		angleSeekBar.setPadding(padding, padding, padding, padding);
		content.addView(angleSeekBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		angleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				showPreview(progress - MAX_ANGLE);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		LinearLayout buttons = new LinearLayout(filterActivity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		content.addView(buttons, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Button cancel = new Button(filterActivity);
		cancel.setText("取消");
		buttons.addView(cancel, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		Button done = new Button(filterActivity);
		done.setText("完成");
		buttons.addView(done, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePanel();
			}
		});
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAngle = angleSeekBar.getProgress() - MAX_ANGLE;
				filterActivity.setAngleBitmap(rotate(mBitmap, mAngle), mAngle);
				closePanel();
			}
		});

		ViewGroup root = (ViewGroup) filterActivity.findViewById(android.R.id.content);
		root.addView(anglePanel, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private void showPreview(float angle) {
		angleText.setText((int) angle + "°");
		previewView.setImageBitmap(rotate(previewSource, angle));
	}

	private void closePanel() {
		anglePanel.setVisibility(View.GONE);
		previewView.setImageBitmap(null);
		previewSource = null;
		filterActivity.hideAnglaLauot();
	}

	/**
	 * A new bitmap of the same size: the source turned by angle degrees (clockwise when positive)
	 * about its centre and enlarged to leave no empty corner. Angle 0 gives the source itself.
	 */
	public static Bitmap rotate(Bitmap source, float angle) {
		if (angle == 0) {
			return source;
		}
		int w = source.getWidth();
		int h = source.getHeight();
		double radians = Math.toRadians(Math.abs(angle));
		double cos = Math.cos(radians);
		double sin = Math.sin(radians);
		float scale = (float) Math.max((w * cos + h * sin) / w, (w * sin + h * cos) / h);
		Matrix matrix = new Matrix();
		matrix.postTranslate(-w / 2f, -h / 2f);
		matrix.postRotate(angle);
		matrix.postScale(scale, scale);
		matrix.postTranslate(w / 2f, h / 2f);
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
		return result;
	}

	/**
	 * The source turned by the quarter turns of rotation (clockwise). NORMAL gives the source
	 * itself.
	 */
	public static Bitmap rotate90(Bitmap source, Rotation rotation) {
		int degrees = degreesOf(rotation);
		if (degrees == 0) {
			return source;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	static int degreesOf(Rotation rotation) {
		if (rotation == Rotation.ROTATION_90) {
			return 90;
		} else if (rotation == Rotation.ROTATION_180) {
			return 180;
		} else if (rotation == Rotation.ROTATION_270) {
			return 270;
		}
		return 0;
	}

	/**
	 * The photo at path, scaled down by powers of two until its longest side is at most MAX_SIZE;
	 * null when it cannot be read.
	 */
	static Bitmap decodeBitmap(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
