/*
 * Wraps a ScrollView for pull-to-refresh: views added here go into the inner ScrollView, and the
 * two readiness checks report whether its content sits at its top or its bottom.
 */
package com.seldelix.android.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView. The child declared inside this view in XML is put into the
 * ScrollView (which takes one child only).
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		getRefreshableView().addView(child, index, params);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		if (child == null) {
			return true;
		}
		// A 1500 px child in an 800 px view reaches its end at scrollY 700. A child shorter than
		// the view makes the bound negative, so it always counts as at its end.
		return scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
	}
}
