package com.seldelix.android.ui.view.photoview.gestures;

/**
 * Receives drag, scale and fling callbacks from a GestureDetector.
 */
public interface OnGestureListener {

	public void onDrag(float dx, float dy);

	/**
	 * @param scaleFactor
	 *            Scale factor multiplier
	 * @param focusX
	 *            Focus x point in screen coordinates
	 * @param focusY
	 *            Focus y point in screen coordinates
	 */
	public void onScale(float scaleFactor, float focusX, float focusY);

	/**
	 * Start point of the fling and its velocity on each axis.
	 */
	public void onFling(float startX, float startY, float velocityX, float velocityY);

}
