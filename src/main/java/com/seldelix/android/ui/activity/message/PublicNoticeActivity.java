/*
 * Lists public notices page by page, adding each page after the ones already shown. onCreate
 * builds the list, requests page 1 through Cmd7410Biz under a loading dialog, and asks Cmd7220Biz
 * to clear the notice count; both answer with event-bus events handled on the main thread.
 * Pull-to-refresh resets to page 1 and flags the next result to replace the list. Every non-empty
 * page advances mCurPage, so loading more asks for the following page.
 */
package com.seldelix.android.ui.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.seldelix.android.R;
import com.seldelix.android.biz.message.Cmd7220Biz;
import com.seldelix.android.biz.message.Cmd7410Biz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7220Event;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7410Event;
import com.seldelix.android.bridge.http.reponse.message.Cmd7410Result;
import com.seldelix.android.bridge.http.reponse.message.PublicNotice;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.PulltoRefreshBaseActivity;
import com.seldelix.android.ui.view.TitleBar;

import java.util.ArrayList;

/**
 * 公共通知
 */
public class PublicNoticeActivity extends PulltoRefreshBaseActivity {

	// 数据：
	private int mCurPage = 1;
	/**
	 * True from refreshList until the next non-empty result, which clears the old notices before
	 * adding the new ones.
	 */
	private boolean mIsRefresh;
	private ArrayList<PublicNotice> mNotices;

	private Context mContext;
	private Cmd7410Biz mCmd7410Biz;
	private PublicNoticeListAdapter mPublicNoticeListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		EventManager.registEventBus(this);
		setContentView(R.layout.activity_public_notice);
		initRefreshListView();
		prepareFirstPage();

		initViews();
		mCmd7410Biz = new Cmd7410Biz(mContext);
		mCmd7410Biz.getPublicNotice(mCurPage);
		showLoadingDialog();
		Cmd7220Biz cmd7220Biz = new Cmd7220Biz(mContext);
		// Only the clear request is sent here; its result is just logged in the Cmd7220Event
		// handler.
		cmd7220Biz.clear();
	}// end method

	private void initViews() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PublicNoticeActivity.this.finish();
			}// end onClick method
		});// end listener

		mNotices = new ArrayList<PublicNotice>();
		mPublicNoticeListAdapter = new PublicNoticeListAdapter(mContext, mNotices);
		// The adapter shares mNotices, so the result handler fills this list and then calls
		// dataChanged.
		mListView.setAdapter(mPublicNoticeListAdapter);
	}// end method

	@Override
	protected void refreshList() {
		mIsRefresh = true;
		// Restarting at page 1 together with mIsRefresh makes the next page replace the list.
		mCurPage = 1;
		mCmd7410Biz.getPublicNotice(mCurPage);
	}// end method

	@Override
	protected void loadMoreList() {
		// mCurPage already points past the last loaded page.
		mCmd7410Biz.getPublicNotice(mCurPage);
	}// end method

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.unRegistEventBus(this);
		dismissLoadingDialog();
		HttpCancelEvent httpCancelEvent = new HttpCancelEvent(Cmd7410Biz.TAG);
		EventManager.getDefault().post(httpCancelEvent);

		// A clear request still pending is cancelled as well.
		HttpCancelEvent httpCancelEvent1 = new HttpCancelEvent(Cmd7220Biz.TAG);
		EventManager.getDefault().post(httpCancelEvent1);
	}// end method

	@SuppressWarnings("unused")
	public void onEventMainThread(Cmd7220Event event) {
		if (event.isSuccess()) {
			L.l("公告已清零");
		}// end if
	}// end method

	@SuppressWarnings("unused")
	public void onEventMainThread(Cmd7410Event event) {
		// The refresh indicator and loading dialog are closed for every result.
		finishRefreshing();
		dismissLoadingDialog();

		if (event.isSuccess()) {
			L.l("请求返回");
			Cmd7410Result result = event.getResult();
			// A null result or an empty page means the end is reached: the user is told and
			// further loading stops.
			if (result == null || result.getNotices() == null || result.getNotices().isEmpty()) {
				ToastManager.showToast(mContext, "没有更多消息了!");
				onNoMoreData();
			} else {
				onListDataLoaded();
				if (mIsRefresh) {
					mNotices.clear();
					mIsRefresh = false;
				}// end if

				mCurPage++;
				// Pages are appended in the order they arrive, so page 2 follows page 1.
				mNotices.addAll(result.getNotices());
				mPublicNoticeListAdapter.dataChanged();
			}// end if
		} else {
			ToastManager.showToast(mContext, "已显示全部！");
		}// end if
	}// end method
}// end class
