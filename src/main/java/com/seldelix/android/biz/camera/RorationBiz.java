/*
 * Rotates a bitmap 90 degrees clockwise into a new bitmap whose width and height are swapped,
 * drawing it through a rotate-then-translate matrix.
 */
package com.seldelix.android.biz.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class RorationBiz {
	private Paint paint;
	
	public RorationBiz() {
		paint = new Paint();
	}
	
	public Bitmap rorate(Bitmap mBitmap) {
		int w = mBitmap.getHeight();
		int h = mBitmap.getWidth();
		Bitmap dstbmp = Bitmap.createBitmap(w, h, mBitmap.getConfig());
		Canvas canvas = new Canvas(dstbmp);
		Matrix matrix = new Matrix();
		matrix.setRotate(90, mBitmap.getWidth() / 2,
				mBitmap.getHeight() / 2);
		// For a 400x300 source, the rotation is about (200,150), and the shift of (-50, 50) moves
		// the rotated image exactly onto the 300x400 canvas.
		matrix.postTranslate((mBitmap.getHeight() - mBitmap.getWidth()) / 2,
				(mBitmap.getWidth() - mBitmap.getHeight()) / 2);
		canvas.drawBitmap(mBitmap, matrix, paint);
		Bitmap bp = Bitmap.createBitmap(dstbmp, 0, 0, w, h);
		dstbmp.recycle();
		return bp;
	}

}
