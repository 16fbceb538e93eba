package com.seldelix.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.imagezoom.ImageViewTouch;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The image with stickers (MyHighlightView) drawn over it and labels (LabelView, sibling views in
 * the same container) that can be dragged. A touch on a sticker selects it and then moves it,
 * resizes/rotates it by its handle, or deletes it by its delete handle; a touch anywhere else
 * clears the selection and goes to the zoomable image. A label becomes draggable when its own
 * touch listener calls setCurrentLabel on ACTION_DOWN (it must not consume the touch, so the touch
 * reaches this view under it).
 */
public class MyImageViewDrawableOverlay extends ImageViewTouch {

	public interface OnDrawableEventListener {
		public void onFocusChange(MyHighlightView newFocus, MyHighlightView oldFocus);

		public void onDown(MyHighlightView view);

		public void onMove(MyHighlightView view);

		public void onClick(MyHighlightView view);

		public void onClick(LabelView label);
	}

	private final List<MyHighlightView> mOverlayViews = new CopyOnWriteArrayList<MyHighlightView>();
	private final List<LabelView> mLabels = new ArrayList<LabelView>();
	private MyHighlightView mSelectedView;
	private OnDrawableEventListener mListener;
	private int mDragSlop;

	/** MyHighlightView.NONE/MOVE/GROW/DELETE for the touch in progress on the selected sticker. */
	private int mMode = MyHighlightView.NONE;
	private float mLastX, mLastY, mDownX, mDownY;
	private boolean mMoved;

	private LabelView mCurrentLabel;
	private float mLabelLastX, mLabelLastY, mLabelDownX, mLabelDownY;

	public MyImageViewDrawableOverlay(Context context) {
		super(context);
		mDragSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnDrawableEventListener(OnDrawableEventListener listener) {
		mListener = listener;
	}

	public void addHighlightView(MyHighlightView hv) {
		if (hv != null && !mOverlayViews.contains(hv)) {
			mOverlayViews.add(hv);
			invalidate();
		}
	}

	public void removeHightlightView(MyHighlightView hv) {
		mOverlayViews.remove(hv);
		if (hv == mSelectedView) {
			mSelectedView = null;
			mMode = MyHighlightView.NONE;
		}
		invalidate();
	}

	public List<MyHighlightView> getHighlightViews() {
		return mOverlayViews;
	}

	public MyHighlightView getSelectedHighlightView() {
		return mSelectedView;
	}

	/** Selects hv (null clears the selection) and tells the listener when the focus changes. */
	public void setSelectedHighlightView(MyHighlightView hv) {
		MyHighlightView old = mSelectedView;
		if (old == hv) {
			return;
		}
		if (old != null) {
			old.setSelected(false);
		}
		if (hv != null) {
			hv.setSelected(true);
		}
		mSelectedView = hv;
		if (mListener != null) {
			mListener.onFocusChange(hv, old);
		}
		invalidate();
	}

	public void addLabel(LabelView label) {
		if (label != null && !mLabels.contains(label)) {
			mLabels.add(label);
		}
	}

	public void removeLabel(LabelView label) {
		mLabels.remove(label);
		if (label == mCurrentLabel) {
			mCurrentLabel = null;
		}
	}

	/**
	 * Makes label the one dragged by the touch that starts at the screen point (rawX, rawY).
	 */
	public void setCurrentLabel(LabelView label, float rawX, float rawY) {
		if (mLabels.contains(label)) {
			mCurrentLabel = label;
			mLabelDownX = mLabelLastX = rawX;
			mLabelDownY = mLabelLastY = rawY;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (MyHighlightView hv : mOverlayViews) {
			hv.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mCurrentLabel != null && handleLabelTouch(event)) {
			return true;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			MyHighlightView hit = null;
			int mode = MyHighlightView.NONE;
			// The selected sticker first (its handles), then the others from the top down.
			if (mSelectedView != null) {
				mode = mSelectedView.getHit(x, y);
				if (mode != MyHighlightView.NONE) {
					hit = mSelectedView;
				}
			}
			for (int i = mOverlayViews.size() - 1; hit == null && i >= 0; i--) {
				MyHighlightView hv = mOverlayViews.get(i);
				if (hv.getHit(x, y) != MyHighlightView.NONE) {
					hit = hv;
					mode = MyHighlightView.MOVE;
				}
			}
			if (hit == null) {
				mMode = MyHighlightView.NONE;
				setSelectedHighlightView(null);
				return super.onTouchEvent(event);
			}
			setSelectedHighlightView(hit);
			mMode = mode;
			mDownX = mLastX = x;
			mDownY = mLastY = y;
			mMoved = false;
			if (mListener != null) {
				mListener.onDown(hit);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mMode == MyHighlightView.NONE || mSelectedView == null) {
				return super.onTouchEvent(event);
			}
			if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > mDragSlop) {
				mMoved = true;
			}
			if (mMoved) {
				if (mMode == MyHighlightView.MOVE) {
					mSelectedView.moveBy(x - mLastX, y - mLastY);
				} else if (mMode == MyHighlightView.GROW) {
					mSelectedView.growTo(x, y);
				}
				if (mListener != null && mMode != MyHighlightView.DELETE) {
					mListener.onMove(mSelectedView);
				}
				invalidate();
			}
			mLastX = x;
			mLastY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mMode == MyHighlightView.NONE || mSelectedView == null) {
				return super.onTouchEvent(event);
			}
			MyHighlightView hv = mSelectedView;
			boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
			if (up && mMode == MyHighlightView.DELETE && hv.getHit(x, y) == MyHighlightView.DELETE) {
				// The delete listener removes the sticker (see EffectUtil.addStickerImage).
				hv.performDeleteClick();
			} else if (up && mMode == MyHighlightView.MOVE && !mMoved && mListener != null) {
				mListener.onClick(hv);
			}
			mMode = MyHighlightView.NONE;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** Drags the current label with the finger; a touch that does not move is a click. */
	private boolean handleLabelTouch(MotionEvent event) {
		float rawX = event.getRawX();
		float rawY = event.getRawY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Only the touch that the label itself reported starts a drag.
			if (rawX != mLabelDownX || rawY != mLabelDownY) {
				mCurrentLabel = null;
				return false;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			mCurrentLabel.moveBy(rawX - mLabelLastX, rawY - mLabelLastY);
			mLabelLastX = rawX;
			mLabelLastY = rawY;
			return true;
		case MotionEvent.ACTION_UP:
			LabelView label = mCurrentLabel;
			mCurrentLabel = null;
			if (Math.hypot(rawX - mLabelDownX, rawY - mLabelDownY) <= mDragSlop && mListener != null) {
				mListener.onClick(label);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			mCurrentLabel = null;
			return true;
		}
		return true;
	}
}
