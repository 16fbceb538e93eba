/*
 * Lists notification notices page by page, adding each page after the ones already shown. onCreate
 * builds the list, requests page 1 from Cmd7510Biz under a loading dialog and asks Cmd7240Biz to
 * clear the notification count; both answer through event-bus events handled on the main thread. A
 * refresh goes back to page 1 and marks the next result to replace the list, and each non-empty
 * page moves mCurPage on, so loading more requests the page after the last one shown.
 */
package com.seldelix.android.ui.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.seldelix.android.R;
import com.seldelix.android.biz.message.Cmd7240Biz;
import com.seldelix.android.biz.message.Cmd7510Biz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7240Event;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7510Event;
import com.seldelix.android.bridge.http.reponse.message.Cmd7510Result;
import com.seldelix.android.bridge.http.reponse.message.Notice;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.PulltoRefreshBaseActivity;
import com.seldelix.android.ui.view.TitleBar;

import java.util.ArrayList;

/**
 * 通知消息
 */
public class RecommendActivity extends PulltoRefreshBaseActivity {

	// 数据： 

	private int mCurPage = 1;
	/**
	 * True from refreshList until the next non-empty result, which empties mNotices before adding
	 * to it.
	 */
	private boolean mIsRefresh;
	private ArrayList<Notice> mNotices;

	private Cmd7510Biz mCmd7510Biz;
	private RecommendListAdapter mRecommendListAdapter;
	private Context mContext;

	private void initViews() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecommendActivity.this.finish();
			}// end onClick method
		});// end listener

		mNotices = new ArrayList<Notice>();
		mRecommendListAdapter = new RecommendListAdapter(mContext, mNotices);
		// The adapter shares mNotices, so additions here need dataChanged to appear.
		mListView.setAdapter(mRecommendListAdapter);
	}// end method

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		EventManager.registEventBus(this);
		setContentView(R.layout.activity_recommend);

		initRefreshListView();
		initViews();
		mCmd7510Biz = new Cmd7510Biz(mContext);
		mCmd7510Biz.getRecommend(mCurPage);
		showLoadingDialog();
		Cmd7240Biz cmd7240Biz = new Cmd7240Biz(mContext);
		// Only the clear request is sent; its result is just logged in the Cmd7240Event handler.
		cmd7240Biz.clear();
	}// end method

	@Override
	protected void refreshList() {
		mCurPage = 1;
		// Page 1 with mIsRefresh set makes the next result replace the list instead of adding to
		// it.
		mIsRefresh = true;
		mCmd7510Biz.getRecommend(mCurPage);
	}// end method

	@Override
	protected void loadMoreList() {
		// mCurPage was advanced after the last loaded page, so this asks for the next one.
		mCmd7510Biz.getRecommend(mCurPage);
	}// end method

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.unRegistEventBus(this);
		dismissLoadingDialog();
		HttpCancelEvent httpCancelEvent = new HttpCancelEvent(Cmd7510Biz.TAG);
		EventManager.getDefault().post(httpCancelEvent);

		HttpCancelEvent cmd7240Event = new HttpCancelEvent(Cmd7240Biz.TAG);
		// A clear request still pending is cancelled as well.
		EventManager.getDefault().post(cmd7240Event);
	}// end method

	@SuppressWarnings("unused")
	public void onEventMainThread(Cmd7240Event event) {
		if (event.isSuccess()) {
			L.l("通知已清零0");
		}// end if
	}// end method

	@SuppressWarnings("unused")
	public void onEventMainThread(Cmd7510Event event) {
		dismissLoadingDialog();
		// The dialog and refresh indicator are closed for every result, success or not.
		finishRefreshing();

		if (event.isSuccess()) {
			L.l("请求返回");
			Cmd7510Result result = event.getResult();
			// A null result or an empty page ends loading and tells the user there is nothing
			// more.
			if (result == null || result.getNotices() == null || result.getNotices().isEmpty()) {
				ToastManager.showToast(mContext, "没有更多信息了!");
				onNoMoreData();
			} else {
				onPageDataLoaded();
				if (mIsRefresh) {
					mNotices.clear();
					mIsRefresh = false;
				}// end if
				mCurPage++;
				// New pages go after the existing rows, so older pages stay on top.
				mNotices.addAll(result.getNotices());
				mRecommendListAdapter.dataChanged();
			}// end if
		} else {
			ToastManager.showToast(mContext, "已显示全部！");
		}// end if
	}// end method
}// end class
