/*
 * Contract for a touch detector: it takes MotionEvents, reports whether it is scaling or dragging,
 * and notifies one listener.
 */
package com.seldelix.android.ui.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	public boolean onTouchEvent(MotionEvent event);
	
	public boolean isScaling();
	
	public boolean isDragging();
	
	public void setOnGestureListener(OnGestureListener listener); 

}
