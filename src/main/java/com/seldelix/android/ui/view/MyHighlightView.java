package com.seldelix.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.imagezoom.ImageViewTouch;

/**
 * One sticker placed on a MyImageViewDrawableOverlay. It is not a View: the overlay draws it and
 * hands it the touches. The sticker's rectangle is kept in image coordinates (getCropRectF), so
 * it follows the image when the overlay zooms; it may also be rotated about its centre.
 * While selected it shows a frame, a delete handle at the top left and a resize/rotate handle at
 * the bottom right.
 */
public class MyHighlightView {

	/** What a point hits: nothing, the body (move), the resize/rotate handle or the delete handle. */
	public static final int NONE = 0;
	public static final int MOVE = 1;
	public static final int GROW = 2;
	public static final int DELETE = 3;

	public interface OnDeleteClickListener {
		public void onDeleteClick();
	}

	private final ImageViewTouch mView;
	private final Drawable mContent;
	private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mDeletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mHandleRadius;

	private RectF mCropRect = new RectF();
	private float mRotation = 0;
	private int mPadding = 0;
	private boolean mSelected = false;
	private OnDeleteClickListener mOnDeleteClickListener;

	/**
	 * @param styleRes a style whose android:colorAccent, if any, colours the frame
	 */
	public MyHighlightView(ImageViewTouch view, int styleRes, Drawable content) {
		mView = view;
		mContent = content;
		float density = view.getResources().getDisplayMetrics().density;
		mHandleRadius = 12 * density;

		int frameColor = 0xFFFFFFFF;
		TypedArray a = view.getContext().obtainStyledAttributes(styleRes, new int[] { android.R.attr.colorAccent });
		frameColor = a.getColor(0, frameColor);
		a.recycle();

		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setStrokeWidth(2 * density);
		mFramePaint.setColor(frameColor);
		mHandlePaint.setColor(frameColor);
		mDeletePaint.setColor(0xFFE53935);
	}

	/**
	 * @param imageMatrix the image-to-view matrix when the sticker is placed
	 * @param imageRect the view's bounds
	 * @param cropRect the sticker's rectangle in image coordinates
	 * @param maintainAspectRatio kept for callers; resizing always keeps the sticker's proportions
	 */
	public void setup(Context context, Matrix imageMatrix, Rect imageRect, RectF cropRect, boolean maintainAspectRatio) {
		mCropRect = new RectF(cropRect);
		mRotation = 0;
	}

	/** Extra space between the sticker and its frame, in pixels. */
	public void setPadding(int padding) {
		mPadding = padding;
	}

	public void setOnDeleteClickListener(OnDeleteClickListener listener) {
		mOnDeleteClickListener = listener;
	}

	public Drawable getContent() {
		return mContent;
	}

	/** The sticker's rectangle, unrotated, in image coordinates. */
	public RectF getCropRectF() {
		return mCropRect;
	}

	/** The sticker's rotation about its centre, in image coordinates. */
	public Matrix getCropRotationMatrix() {
		Matrix m = new Matrix();
		m.postRotate(mRotation, mCropRect.centerX(), mCropRect.centerY());
		return m;
	}

	public float getRotation() {
		return mRotation;
	}

	public boolean isSelected() {
		return mSelected;
	}

	public void setSelected(boolean selected) {
		mSelected = selected;
	}

	/** The sticker's rectangle, unrotated, in view coordinates. */
	public RectF getDisplayRect() {
		RectF r = new RectF();
		mView.getImageViewMatrix().mapRect(r, mCropRect);
		return r;
	}

	public void draw(Canvas canvas) {
		RectF r = getDisplayRect();
		int count = canvas.save();
		canvas.rotate(mRotation, r.centerX(), r.centerY());
		mContent.setBounds(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
		mContent.draw(canvas);
		if (mSelected) {
			RectF frame = new RectF(r);
			frame.inset(-mPadding, -mPadding);
			canvas.drawRect(frame, mFramePaint);
			// Delete: a red dot with a white cross.
			canvas.drawCircle(frame.left, frame.top, mHandleRadius, mDeletePaint);
			float c = mHandleRadius / 2;
			Paint cross = new Paint(mFramePaint);
			cross.setColor(0xFFFFFFFF);
			canvas.drawLine(frame.left - c, frame.top - c, frame.left + c, frame.top + c, cross);
			canvas.drawLine(frame.left - c, frame.top + c, frame.left + c, frame.top - c, cross);
			// Resize and rotate.
			canvas.drawCircle(frame.right, frame.bottom, mHandleRadius, mHandlePaint);
		}
		canvas.restoreToCount(count);
	}

	/** What the view point (x, y) hits: NONE, MOVE, GROW or DELETE. */
	public int getHit(float x, float y) {
		RectF r = getDisplayRect();
		// Turns the point back by the sticker's rotation, so it can be tested on the upright frame.
		float[] pt = { x, y };
		Matrix unrotate = new Matrix();
		unrotate.setRotate(-mRotation, r.centerX(), r.centerY());
		unrotate.mapPoints(pt);
		RectF frame = new RectF(r);
		frame.inset(-mPadding, -mPadding);
		float touch = mHandleRadius * 1.5f;
		if (mSelected && Math.hypot(pt[0] - frame.left, pt[1] - frame.top) <= touch) {
			return DELETE;
		}
		if (mSelected && Math.hypot(pt[0] - frame.right, pt[1] - frame.bottom) <= touch) {
			return GROW;
		}
		return frame.contains(pt[0], pt[1]) ? MOVE : NONE;
	}

	/** Moves the sticker by a distance in view pixels. */
	public void moveBy(float dx, float dy) {
		float scale = getImageScale();
		mCropRect.offset(dx / scale, dy / scale);
	}

	/**
	 * Puts the resize handle under the view point (x, y): the sticker keeps its centre and its
	 * proportions, is scaled by the change of the handle's distance from the centre and turned by
	 * the change of its angle. It never gets smaller than the content's minimum size.
	 */
	public void growTo(float x, float y) {
		RectF r = getDisplayRect();
		float cx = r.centerX(), cy = r.centerY();
		float hw = r.width() / 2 + mPadding, hh = r.height() / 2 + mPadding;
		float dx = x - cx, dy = y - cy;
		float base = (float) Math.hypot(hw, hh);
		float dist = (float) Math.hypot(dx, dy);
		if (base == 0 || dist == 0 || r.width() == 0 || r.height() == 0) {
			return;
		}
		float k = dist / base;
		float minK = Math.max(mContent.getMinimumWidth() / r.width(), mContent.getMinimumHeight() / r.height());
		k = Math.max(k, minK);
		float scale = getImageScale();
		float halfW = r.width() * k / 2 / scale, halfH = r.height() * k / 2 / scale;
		float icx = mCropRect.centerX(), icy = mCropRect.centerY();
		mCropRect.set(icx - halfW, icy - halfH, icx + halfW, icy + halfH);
		mRotation = (float) Math.toDegrees(Math.atan2(dy, dx) - Math.atan2(hh, hw));
	}

	/** Called by the overlay when the delete handle is tapped. */
	public void performDeleteClick() {
		if (mOnDeleteClickListener != null) {
			mOnDeleteClickListener.onDeleteClick();
		}
	}

	private float getImageScale() {
		float[] values = new float[9];
		mView.getImageViewMatrix().getValues(values);
		return values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
	}
}
