package com.seldelix.android.ui.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted in the view with a crop box over it. The user drags the box to move it
 * and drags a corner to resize it; it always stays inside the bitmap. The box is kept in bitmap
 * coordinates: getCropRect() gives the part of the bitmap to cut out. This view does not crop;
 * the caller cuts getBitmap() to getCropRect().
 */
public class CropImageView extends ImageView {

	private static final int NONE = -1;
	private static final int MOVE = 4;

	private Bitmap mBitmap;
	/** The crop box in bitmap coordinates. */
	private final RectF mCropRect = new RectF();
	/** Bitmap to view. */
	private final Matrix mDisplayMatrix = new Matrix();

	private final Paint mDimPaint = new Paint();
	private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mHandleRadius;
	private final float mMinSize;

	/** 0..3 a corner (top left, top right, bottom right, bottom left), MOVE, or NONE. */
	private int mMode = NONE;
	private float mLastX, mLastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		float density = getResources().getDisplayMetrics().density;
		mHandleRadius = 8 * density;
		mMinSize = 40 * density;
		mDimPaint.setColor(0x99000000);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setStrokeWidth(2 * density);
		mFramePaint.setColor(0xFFFFFFFF);
		mHandlePaint.setColor(0xFFFFFFFF);
	}

	/** Shows bitmap (null clears the view) and resets the crop box. */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		super.setImageBitmap(bitmap);
		resetCropRect();
		updateMatrix();
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	/** Removes the bitmap and the crop box. */
	public void clear() {
		setImageBitmap(null);
	}

	/** Puts the crop box back to the middle 80% of the bitmap. */
	public void resetCropRect() {
		if (mBitmap == null) {
			mCropRect.setEmpty();
		} else {
			float w = mBitmap.getWidth(), h = mBitmap.getHeight();
			mCropRect.set(w * 0.1f, h * 0.1f, w * 0.9f, h * 0.9f);
		}
		invalidate();
	}

	/** Sets the crop box, in bitmap coordinates; it is cut to the bitmap's bounds. */
	public void setCropRect(Rect rect) {
		if (mBitmap == null || rect == null) {
			return;
		}
		mCropRect.set(rect);
		if (!mCropRect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) {
			resetCropRect();
		}
		invalidate();
	}

	/** The crop box in bitmap pixels, inside the bitmap; null when there is no bitmap. */
	public Rect getCropRect() {
		if (mBitmap == null) {
			return null;
		}
		Rect r = new Rect();
		mCropRect.round(r);
		r.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		return r;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateMatrix();
	}

	/** Fits the bitmap in the view (inside the padding), centred. */
	private void updateMatrix() {
		mDisplayMatrix.reset();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		if (mBitmap != null && vw > 0 && vh > 0) {
			float bw = mBitmap.getWidth(), bh = mBitmap.getHeight();
			float scale = Math.min(vw / bw, vh / bh);
			mDisplayMatrix.setScale(scale, scale);
			mDisplayMatrix.postTranslate(getPaddingLeft() + (vw - bw * scale) / 2f, getPaddingTop() + (vh - bh * scale) / 2f);
		}
		setImageMatrix(mDisplayMatrix);
		invalidate();
	}

	private float getScale() {
		float[] v = new float[9];
		mDisplayMatrix.getValues(v);
		return v[Matrix.MSCALE_X] == 0 ? 1 : v[Matrix.MSCALE_X];
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap == null || mCropRect.isEmpty()) {
			return;
		}
		RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		mDisplayMatrix.mapRect(image);
		RectF box = new RectF();
		mDisplayMatrix.mapRect(box, mCropRect);
		// Dims the image outside the box.
		canvas.drawRect(image.left, image.top, image.right, box.top, mDimPaint);
		canvas.drawRect(image.left, box.bottom, image.right, image.bottom, mDimPaint);
		canvas.drawRect(image.left, box.top, box.left, box.bottom, mDimPaint);
		canvas.drawRect(box.right, box.top, image.right, box.bottom, mDimPaint);
		canvas.drawRect(box, mFramePaint);
		for (float[] c : corners(box)) {
			canvas.drawCircle(c[0], c[1], mHandleRadius, mHandlePaint);
		}
	}

	private static float[][] corners(RectF r) {
		return new float[][] { { r.left, r.top }, { r.right, r.top }, { r.right, r.bottom }, { r.left, r.bottom } };
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mBitmap == null || mCropRect.isEmpty()) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			RectF box = new RectF();
			mDisplayMatrix.mapRect(box, mCropRect);
			mMode = NONE;
			float[][] corners = corners(box);
			for (int i = 0; i < 4; i++) {
				if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= mHandleRadius * 3) {
					mMode = i;
					break;
				}
			}
			if (mMode == NONE && box.contains(x, y)) {
				mMode = MOVE;
			}
			mLastX = x;
			mLastY = y;
			return mMode != NONE;
		case MotionEvent.ACTION_MOVE:
			if (mMode == NONE) {
				return false;
			}
			float scale = getScale();
			float dx = (x - mLastX) / scale, dy = (y - mLastY) / scale;
			if (mMode == MOVE) {
				moveBox(dx, dy);
			} else {
				moveCorner(mMode, dx, dy, mMinSize / scale);
			}
			mLastX = x;
			mLastY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean handled = mMode != NONE;
			mMode = NONE;
			return handled;
		}
		return false;
	}

	/** Moves the box by (dx, dy) bitmap pixels, stopping at the bitmap's edges. */
	private void moveBox(float dx, float dy) {
		float w = mBitmap.getWidth(), h = mBitmap.getHeight();
		dx = Math.max(-mCropRect.left, Math.min(dx, w - mCropRect.right));
		dy = Math.max(-mCropRect.top, Math.min(dy, h - mCropRect.bottom));
		mCropRect.offset(dx, dy);
	}

	/** Moves one corner by (dx, dy) bitmap pixels, keeping the box at least min wide and high. */
	private void moveCorner(int corner, float dx, float dy, float min) {
		float w = mBitmap.getWidth(), h = mBitmap.getHeight();
		min = Math.min(min, Math.min(w, h));
		RectF r = mCropRect;
		if (corner == 0 || corner == 3) {
			r.left = Math.max(0, Math.min(r.left + dx, r.right - min));
		} else {
			r.right = Math.min(w, Math.max(r.right + dx, r.left + min));
		}
		if (corner == 0 || corner == 1) {
			r.top = Math.max(0, Math.min(r.top + dy, r.bottom - min));
		} else {
			r.bottom = Math.min(h, Math.max(r.bottom + dy, r.top + min));
		}
	}
}
