/*
 * Abstract base holding the screen, pull-to-refresh list and title bar that a photo-flow variant
 * works on; subclasses label these views in initData and request pages in getPhotoFlowList, where
 * isNext chooses the next page or page 1.
 */
package com.seldelix.android.biz.photoflow;

import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

public abstract class BasePhotoFlowBiz {
	
	protected PhotoFlowActivity activity;
	
	protected PullToRefreshListView listView;
	
	protected TitleBar titleBar;

	public BasePhotoFlowBiz(PhotoFlowActivity activity, PullToRefreshListView listView, TitleBar titleBar) {
		this.activity = activity;
		this.listView = listView;
		this.titleBar = titleBar;
	}
	
	public abstract void initData();
	
	public abstract void getPhotoFlowList(boolean isNext);
	
}
