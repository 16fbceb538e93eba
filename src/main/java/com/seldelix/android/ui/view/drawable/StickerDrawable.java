package com.seldelix.android.ui.view.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * A sticker bitmap that is drawn stretched to its bounds, with an optional soft shadow under it
 * (shown while editing, left out when saving). getMinimumWidth/Height give the smallest size the
 * user may shrink it to.
 */
public class StickerDrawable extends BitmapDrawable {

	private static final int SHADOW_OFFSET = 3;

	private final Paint mShadowPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private boolean mDropShadow = true;
	private int mMinWidth;
	private int mMinHeight;

	public StickerDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		mShadowPaint.setColorFilter(new PorterDuffColorFilter(0x40000000, PorterDuff.Mode.SRC_IN));
	}

	public void setMinSize(int width, int height) {
		mMinWidth = width;
		mMinHeight = height;
	}

	@Override
	public int getMinimumWidth() {
		return mMinWidth;
	}

	@Override
	public int getMinimumHeight() {
		return mMinHeight;
	}

	public void setDropShadow(boolean dropShadow) {
		mDropShadow = dropShadow;
		invalidateSelf();
	}

	/** Width the sticker is drawn at: its bounds once set, else its own size. */
	public float getCurrentWidth() {
		Rect bounds = getBounds();
		return bounds.isEmpty() ? getIntrinsicWidth() : bounds.width();
	}

	/** Height the sticker is drawn at: its bounds once set, else its own size. */
	public float getCurrentHeight() {
		Rect bounds = getBounds();
		return bounds.isEmpty() ? getIntrinsicHeight() : bounds.height();
	}

	@Override
	public void draw(Canvas canvas) {
		if (mDropShadow && getBitmap() != null) {
			Rect dst = new Rect(getBounds());
			dst.offset(SHADOW_OFFSET, SHADOW_OFFSET);
			canvas.drawBitmap(getBitmap(), null, dst, mShadowPaint);
		}
		super.draw(canvas);
	}
}
