/*
 * Places sticker images and text labels on a photo being edited and draws the stickers into the
 * final picture on save. addStickerImage decodes an Addon's raw resource, wraps it in a
 * StickerDrawable inside a MyHighlightView, centres it in the view, maps that box into image
 * coordinates and registers the view both with the overlay and in a static list. applyOnSave later
 * walks that static list to paint every sticker onto the save canvas, so clear must be called
 * between editing sessions or stickers from an earlier image are drawn too. The image view passed
 * in must be a MyImageViewDrawableOverlay, since it is cast to one.
 */
package com.seldelix.android.bridge.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.imagezoom.ImageViewTouch;
import com.seldelix.android.R;
import com.seldelix.android.biz.camera.Addon;
import com.seldelix.android.ui.view.LabelView;
import com.seldelix.android.ui.view.MyHighlightView;
import com.seldelix.android.ui.view.MyImageViewDrawableOverlay;
import com.seldelix.android.ui.view.drawable.StickerDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EffectUtil {

	/**
	 * Fixed set of five sticker addons, filled once when the class loads.
	 */
	public static List<Addon> addonList = new ArrayList<Addon>();

	/**
	 * Copy-on-write, so the loop in applyOnSave iterates over a snapshot and a removal during it
	 * does not throw.
	 */
	private static List<MyHighlightView> hightlistViews = new CopyOnWriteArrayList<MyHighlightView>();

	static {
		addonList.add(new Addon(R.raw.k010));
		addonList.add(new Addon(R.raw.k011));
		addonList.add(new Addon(R.raw.k012));
		addonList.add(new Addon(R.raw.k013));
		addonList.add(new Addon(R.raw.k014));
	}

	private static void addLabel(ViewGroup container, LabelView label, int x,
			int y) {
		label.addTo(container, x, y);
	}

	private static void addLabel2Overlay(
			final MyImageViewDrawableOverlay overlay, final LabelView label) {
		overlay.addLabel(label);
		// Returning false leaves the touch for the label's other handlers; on press the overlay
		// records this label with the raw screen coordinates.
		label.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					overlay.setCurrentLabel(label, event.getRawX(),
							event.getRawY());
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 添加标签到图片中，可以移动
	 * 
	 * @param overlay
	 * @param container
	 * @param label
	 * @param x
	 * @param y
	 */
	public static void addLabelEditable(MyImageViewDrawableOverlay overlay,
			ViewGroup container, final LabelView label, int x, int y) {
		addLabel(container, label, x, y);
		addLabel2Overlay(overlay, label);
	}

	public interface StickerCallback {
		public abstract void onRemoveSticker(Addon addon);
	}

	/**
	 * 添加Sticker效果
	 * 
	 * @param imageView
	 * @param context
	 * @param addon
	 */
	public static MyHighlightView addStickerImage(
			final ImageViewTouch imageView, final Context context,
			final Addon addon, final StickerCallback callback) {
		// Returns null when the resource cannot be decoded, so callers must check the result.
		final Bitmap bitmap = BitmapFactory.decodeResource(
				context.getResources(), addon.getId());
		// 如果Bitmap有问题，直接返回空的HighlightView
		if (bitmap == null) {
			return null;
		}
		StickerDrawable drawable = new StickerDrawable(context.getResources(),
				bitmap);
		drawable.setAntiAlias(true);
		drawable.setMinSize(30, 30);

		final MyHighlightView hv = new MyHighlightView(imageView,
				R.style.AppTheme, drawable);
		hv.setPadding(10);
		final MyHighlightView highlightView = hv;
		// Deleting removes the sticker from the overlay and the save list, redraws, then tells the
		// callback, which therefore must not be null.
		hv.setOnDeleteClickListener(new MyHighlightView.OnDeleteClickListener() {
			@Override
			public void onDeleteClick() {
				((MyImageViewDrawableOverlay) imageView).removeHightlightView(highlightView);
				hightlistViews.remove(highlightView);
				((MyImageViewDrawableOverlay) imageView).invalidate();
				callback.onRemoveSticker(addon);
			}
		});
		final Matrix mImageMatrix = imageView.getImageViewMatrix();
		int width = imageView.getWidth();
		final int deviceH = imageView.getHeight();
		int dx = (int) drawable.getCurrentWidth();
		int dy = (int) drawable.getCurrentHeight();

		int cx = dx;
		int cy = dy;

		// Only stickers larger than the view's shorter side are shrunk. Example: an 800x600
		// sticker in a 1080x720 view gives ratios 1.35 and 1.2, keeps 1.2, halves it to 0.6, so
		// the sticker becomes 480x360 and cropRect is (300,180,780,540); the inset margins are
		// then zero.
		int MAX_SIZE = Math.max(cx, cy);
		int MIN_SIZE = Math.min(imageView.getWidth(), imageView.getHeight());
		// 贴纸比控件大时，按比例缩小并居中
		RectF cropRect = null;
		if (MAX_SIZE > MIN_SIZE) {
			float ratio = (float) imageView.getWidth() / (float) cx;
			float ratio1 = (float) imageView.getHeight() / (float) cy;

			if (!(ratio < ratio1)) {
				ratio = ratio1;
			}
			// 默认的缩放率为屏幕缩放率的1/2
			ratio = ratio / 2f;
			dx = (int) (dx * ratio);
			dy = (int) (dy * ratio);
			cx = imageView.getWidth();
			cy = imageView.getHeight();
			cropRect = new RectF(cx / 2 - dx / 2, cy / 2 - dy / 2, cx / 2 + dx
					/ 2, cy / 2 + dy / 2);
			float margin_x = (cropRect.width() - dx) / 2F;
			float margin_y = (cropRect.height() - dy) / 2F;
			cropRect.inset(margin_x, margin_y);
		}

		int left, top;
		if (cropRect != null) {
			left = (int) cropRect.left;
			top = (int) cropRect.top;
		} else {
			// Smaller stickers keep their size and are centred, e.g. 200x100 in a 1080x720 view
			// starts at (440,310).
			left = (width - dx) / 2;
			top = (deviceH - dy) / 2;
		}

		// Inverting the image matrix turns the view-space box into image-space coordinates before
		// it is handed to setup.
		Matrix matrix = new Matrix(mImageMatrix);
		matrix.invert(matrix);

		float[] pts = new float[] { left, top, left + dx, top + dy };
		MatrixUtils.mapPoints(matrix, pts);

		RectF newCropRect = new RectF(pts[0], pts[1], pts[2], pts[3]);
		hv.setup(context, mImageMatrix,
				new Rect(0, 0, width, deviceH), newCropRect, false);
		((MyImageViewDrawableOverlay) imageView).addHighlightView(hv);
		((MyImageViewDrawableOverlay) imageView).setSelectedHighlightView(hv);

		// Recorded for applyOnSave; only the delete button or clear takes it out again.
		hightlistViews.add(hv);
		return hv;
	}

	/**
	 * 在保存的时候给图片添加特效
	 * 
	 * @param canvas
	 * @param imageViewTouch
	 */
	public static void applyOnSave(Canvas canvas, ImageViewTouch imageViewTouch) {
		for (MyHighlightView hightlightView : hightlistViews) {
			applyOnSave(canvas, imageViewTouch, hightlightView);
		}
	}

	private static void applyOnSave(final Canvas canvas,
			final ImageViewTouch imageViewTouch,
			final MyHighlightView highLightView) {
		if (highLightView != null
				&& highLightView.getContent() instanceof StickerDrawable) {
			final StickerDrawable drawable = (StickerDrawable) highLightView
					.getContent();
			// The crop rectangle is truncated to whole pixels before it becomes the drawable's
			// bounds.
			RectF cropF = highLightView.getCropRectF();
			Rect cropRect = new Rect((int) cropF.left, (int) cropF.top,
					(int) cropF.right, (int) cropF.bottom);
			Matrix originalRotationMatrix = highLightView.getCropRotationMatrix();
			Matrix imageMatrix = new Matrix(imageViewTouch.getImageMatrix());
			if (!imageMatrix.invert(imageMatrix))
				;
			// Saving and restoring around concat keeps one sticker's rotation from carrying into
			// the next; the drop shadow is switched off so it is not painted into the saved
			// picture.
			int count = canvas.save(Canvas.MATRIX_SAVE_FLAG);

			canvas.concat(originalRotationMatrix);
			drawable.setDropShadow(false);
			highLightView.getContent().setBounds(cropRect);
			highLightView.getContent().draw(canvas);
			canvas.restoreToCount(count);
		}
	}

	/**
	 * 清空效果
	 */
	public static void clear() {
		hightlistViews.clear();
	}

	/**
	 * The result depends only on wh, truncated toward zero; e.g. 12.7 gives 12.
	 */
	public static int getStandDis(float wh, float imageWidth) {
		return (int) (wh * 1);
	}
}
