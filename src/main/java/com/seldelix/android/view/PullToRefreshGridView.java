/*
 * Puts the header-capable GridView inside the pull-to-refresh framework and pulls it vertically.
 */
package com.seldelix.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.munix.gridviewheader.GridView;
import com.seldelix.android.R;

/**
 * Pull-to-refresh over the header grid (com.munix.gridviewheader.GridView), pulled vertically.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// The XML attributes go to the grid itself, and the fixed id R.id.gridview lets layouts
		// and code find it by that id.
		GridView gridView = new GridView(context, attrs);
		gridView.setId(R.id.gridview);
		return gridView;
	}
}
