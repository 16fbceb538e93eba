package com.seldelix.android.ui.view.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The XML attributes android:divider and android:dividerHeight
 * given to this view are passed on to the list. The list's first header is the pull frame, so item
 * click positions run one ahead of the adapter's rows.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final int[] LIST_ATTRS = { android.R.attr.divider, android.R.attr.dividerHeight };

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, LIST_ATTRS);
			// android:divider="@null" reads as no value, so the attribute itself is looked for.
			if (attrs.getAttributeValue(ANDROID_NS, "divider") != null) {
				listView.setDivider(a.getDrawable(0));
			}
			if (a.hasValue(1)) {
				listView.setDividerHeight(a.getDimensionPixelSize(1, 0));
			}
			a.recycle();
		}
		listView.addHeaderView(new FrameLayout(context), null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		// The pull frame (position 0) has no height and may lie above the first child shown.
		return list.getFirstVisiblePosition() <= 1
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		getRefreshableView().setOnItemLongClickListener(listener);
	}
}
