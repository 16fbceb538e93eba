/*
 * Shows a group chat page by page and lets the user send a message or join the group. Loading,
 * sending and joining go through Cmd7060Biz, Cmd7020Biz and Cmd7030Biz, and their results arrive
 * as events on the main thread. mCurPage names the next page to fetch: each non-empty page
 * advances it and is inserted above the rows already shown, while refresh resets it to 1 and flags
 * the next result to replace the list. A successful send triggers such a refresh, and a successful
 * join or the join flag of any loaded page decides whether the join bar or the input bar is shown.
 */
package com.seldelix.android.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.seldelix.android.R;
import com.seldelix.android.biz.message.Cmd7020Biz;
import com.seldelix.android.biz.message.Cmd7030Biz;
import com.seldelix.android.biz.message.Cmd7060Biz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7020WeChatEvent;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7030Event;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7060WeChatEvent;
import com.seldelix.android.bridge.http.reponse.message.Cmd7060Result;
import com.seldelix.android.bridge.http.reponse.message.WeChatMessage;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.PulltoRefreshBaseActivity;
import com.seldelix.android.ui.view.TitleBar;

import java.util.ArrayList;

public class WeChatActivity extends PulltoRefreshBaseActivity implements
		View.OnClickListener {

	private Context mContext;

	private WeChatListAdapter mWeChatListAdapter;

	private EditText mContent;

	private ArrayList<WeChatMessage> mWeChatMessages;

	/**
	 * Next page to request; starts at 1, goes up by one for each non-empty page loaded, and
	 * refresh sets it back to 1.
	 */
	private int mCurPage = 1;

	private RelativeLayout mJoin, mTalk;

	private Cmd7020Biz mCmd7020Biz;

	private Cmd7060Biz mCmd7060Biz;

	private Cmd7030Biz mCmd7030Biz;

	private int mGroupId;

	private String mName;

	/**
	 * Set by refresh and cleared by the next non-empty page, which empties the list first so a
	 * reload does not duplicate rows.
	 */
	private boolean mIsRefresh;

	/**
	 * Becomes true once a result has picked a bar; after that, an empty page no longer forces the
	 * join bar visible.
	 */
	private boolean mHasSetJoinVisible;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_we_chat);

		EventManager.registEventBus(this);
		mContext = this;

		Intent intent = getIntent();
		// The group id is -100 when the extra is absent.
		mGroupId = intent.getIntExtra("activityId", -100);
		mName = intent.getStringExtra("name");

		initPullToRefresh();
		initViews();

		// The first page is requested right away; loadMore and refresh reuse this same object.
		mCmd7060Biz = new Cmd7060Biz(mContext);
		mCmd7060Biz.getChatList(mGroupId, mCurPage);

		showLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		EventManager.unRegistEventBus(this);

		hideLoading();
		
		// One cancel event is posted for each request tag this screen uses: loading, joining and
		// sending.
		HttpCancelEvent cancelEvent = new HttpCancelEvent(Cmd7060Biz.TAG);
		EventManager.getDefault().post(cancelEvent);
		HttpCancelEvent cancelEvent1 = new HttpCancelEvent(Cmd7030Biz.TAG);
		EventManager.getDefault().post(cancelEvent1);
		HttpCancelEvent cancelEvent2 = new HttpCancelEvent(Cmd7020Biz.TAG);
		EventManager.getDefault().post(cancelEvent2);
	}

	private void initViews() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.reward_single_task_titlebar);
		titleBar.setTitle(mName + " 群聊");
		titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mWeChatMessages = new ArrayList<WeChatMessage>();
		mWeChatListAdapter = new WeChatListAdapter(mContext, mWeChatMessages);
		mListView.setAdapter(mWeChatListAdapter);
		
		Button send = (Button) findViewById(R.id.btn_send);
		mContent = (EditText) findViewById(R.id.content_we_chat);
		send.setOnClickListener(this);

		mJoin = (RelativeLayout) findViewById(R.id.ll_join);
		// Stays hidden until a loaded page, an empty page or a successful join decides which bar
		// to show.
		mJoin.setVisibility(View.GONE);

		mTalk = (RelativeLayout) findViewById(R.id.ll_talk);

		mJoin.setOnClickListener(this);
	}

	private void setJoinVisible(int joinFlag) {
		mHasSetJoinVisible = true;

		// Example: a joinFlag of 1 shows the talk bar; 0 or any other value shows the join bar.
		if (joinFlag == 1) {
			mJoin.setVisibility(View.GONE);
			mTalk.setVisibility(View.VISIBLE);
		} else {
			mJoin.setVisibility(View.VISIBLE);
			mTalk.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadMore() {
		// mCurPage was already advanced by the last loaded page, so this asks for the next one;
		// after an empty page the same page is asked for again.
		mCmd7060Biz.getChatList(mGroupId, mCurPage);
	}

	@Override
	protected void refresh() {
		mCurPage = 1;
		mIsRefresh = true;
		mCmd7060Biz.getChatList(mGroupId, mCurPage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			L.l("WeChatActivity btn_send");

			if (mCmd7020Biz == null) {
				L.l("new Cmd7020Biz");

				mCmd7020Biz = new Cmd7020Biz(mContext);
			}

			String content = mContent.getText().toString();
			// Empty content sends nothing and shows no loading view.
			if (!TextUtils.isEmpty(content)) {
				mCmd7020Biz.send(mGroupId, content);
				showLoading();
			}

			break;
		case R.id.ll_join:
			if (mCmd7030Biz == null) {
				mCmd7030Biz = new Cmd7030Biz(mContext);
			}

			mCmd7030Biz.join(mGroupId);
			showLoading();

			break;
		default:
			break;
		}
	}

	public void onEventMainThread(Cmd7020WeChatEvent cmd7020Event) {
		hideLoading();

		if (cmd7020Event.isSuccess()) {
			L.l("发送成功");

			// On success the input is cleared and refresh reloads page 1 so the sent message
			// shows; on failure the text is kept and nothing is reloaded.
			mContent.setText("");
			hideLoading();
			refresh();
		}
	}

	public void onEventMainThread(Cmd7030Event cmd7030Event) {
		hideLoading();

		if (cmd7030Event.isSuccess()) {
			L.l("加入成功");
			setJoinVisible(1);
		}
	}

	public void onEventMainThread(Cmd7060WeChatEvent cmd7060Event) {
		hideLoading();
		// The pull indicator is stopped for both success and failure.
		stopRefresh();

		if (cmd7060Event.isSuccess()) {
			L.l("请求返回");

			Cmd7060Result cmd7060Result = cmd7060Event.getResult();
			if (cmd7060Result != null && cmd7060Result.getMessages() != null
					&& !cmd7060Result.getMessages().isEmpty()) {
				hideEmptyView();

				int joinFlag = cmd7060Result.getJoinFlag();
				L.l("-----请求返回" + joinFlag);

				setJoinVisible(joinFlag);

				if (mIsRefresh) {
					mWeChatMessages.clear();
					mIsRefresh = false;
				}

				int curPage = cmd7060Result.getCurPage();
				L.l("curPage:" + curPage);

				// The page number reported in the result, not mCurPage, decides whether the list
				// jumps to the bottom.
				if (curPage == 1) {
					scrollToBottom();
				}

				mCurPage = mCurPage + 1;
				// Each page is older than the rows shown: it goes above them and they stay in view (page 1
				// is shown from its bottom instead).
				mWeChatMessages.addAll(0, cmd7060Result.getMessages());
				mWeChatListAdapter.dataChanged();
				// Example: with row 0 at the top and 20 rows prepended, the selection becomes 20,
				// so the row that was on top stays on top.
				mListView.setSelection(mListView.getFirstVisiblePosition() + cmd7060Result.getMessages().size());
			} else {
				// An empty or missing page shows the join bar if no bar was chosen yet, and the empty
				// view, and mCurPage is not advanced.
				if (!mHasSetJoinVisible) {
					mJoin.setVisibility(View.VISIBLE);
				}
				showEmptyView();
			}
		} else {
			// A failed load only shows a toast; mCurPage, the list and the bars are left
			// unchanged.
			ToastManager.showToast(mContext, "已显示全部！");
		}
	}
}
