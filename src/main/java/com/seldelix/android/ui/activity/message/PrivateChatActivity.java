/*
 * Shows a paged conversation with one friend, whose id and name arrive as intent extras, and lets
 * the user send a new message. Cmd7120Biz requests message pages and Cmd7150Biz sends a message,
 * and their results come back later as event-bus events handled in the onEventMainThread methods.
 * mCurPage and mIsRefresh are shared between the request side and the result side: a refresh
 * resets the page to 1 and marks the next result to replace the list, while every non-empty page
 * advances mCurPage. Each loaded page is put above the rows already shown, and a successful send
 * triggers a refresh.
 */
package com.seldelix.android.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldelix.android.R;
import com.seldelix.android.biz.message.Cmd7120Biz;
import com.seldelix.android.biz.message.Cmd7150Biz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7120PrivateChatEvent;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7150PrivateChatEvent;
import com.seldelix.android.bridge.http.reponse.message.Cmd7120Result;
import com.seldelix.android.bridge.http.reponse.message.Message;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.PulltoRefreshBaseActivity;
import com.seldelix.android.ui.view.TitleBar;

import java.util.ArrayList;

/**
 * 私信聊天
 */
public class PrivateChatActivity extends PulltoRefreshBaseActivity implements View.OnClickListener {

	// 数据:
	private int mCurPage = 1;
	/**
	 * Defaults to -100 when the "friendId" extra is absent, which onCreate treats as no friend
	 * being given.
	 */
	private int mFriendId;
	private String mFriendName;
	/**
	 * Set by refreshList and cleared by the next non-empty page result, which empties mMessages
	 * before adding to it; mCurPage is the next page number to request.
	 */
	private boolean mIsRefresh;
	/**
	 * The adapter reads this same list object, so every change must be followed by dataChanged
	 * before the list view shows it.
	 */
	private ArrayList<Message> mMessages;
	private Cmd7120Biz mCmd7120Biz;
	private PrivateChatListAdapter mPrivateChatListAdapter;

	// 控件
	private EditText mContent;

	// 其他
	private Context mContext;
	/**
	 * Created on the first send tap and reused for later sends.
	 */
	private Cmd7150Biz mCmd7150Biz;

	private void initViews() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrivateChatActivity.this.finish();
			}// end onClick method
		});// end listener
		titleBar.setTitle(mFriendName + " 聊天");

		Button btnSend = (Button) findViewById(R.id.btn_send);
		mContent = (EditText) findViewById(R.id.content_we_chat);
		btnSend.setOnClickListener(this);
	}// end method

	@Override
	protected void refreshList() {
		// Restart from page 1 and mark the result so it replaces the message list rather than
		// extending it.
		mCurPage = 1;
		mIsRefresh = true;
		mCmd7120Biz.getMessageList(mFriendId, mCurPage);
	}

	@Override
	protected void loadMoreList() {
		// The result handler has already advanced mCurPage past the last loaded page, so this asks
		// for the next, older page.
		mCmd7120Biz.getMessageList(mFriendId, mCurPage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			L.l("btn_send");
			if (mCmd7150Biz == null) {
				mCmd7150Biz = new Cmd7150Biz(mContext);
			}// end if
			String string = mContent.getText().toString();
			// Empty input sends nothing and shows no loading dialog.
			if (!TextUtils.isEmpty(string)) {
				mCmd7150Biz.sendMessage(mFriendId, string);
				// The Cmd7150PrivateChatEvent handler dismisses this dialog whether the send
				// succeeded or failed.
				showLoadingDialog();
			}// end if
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Registered before any request is made so the result events reach this activity;
		// onDestroy unregisters.
		EventManager.registEventBus(this);
		setContentView(R.layout.activity_private_chat);
		Intent intent = this.getIntent();
		mFriendName = intent.getStringExtra("friendName");
		mFriendId = intent.getIntExtra("friendId", -100);
		if (mFriendId == -100) {
			// finish() only schedules the close, so the rest of onCreate still runs.
			this.finish();
		}// end if
		initRefreshListView();
		initViews();

		mCmd7120Biz = new Cmd7120Biz(mContext);
		mCmd7120Biz.getMessageList(mFriendId, mCurPage);
		mMessages = new ArrayList<Message>();
		mPrivateChatListAdapter = new PrivateChatListAdapter(mContext, mMessages);
		mListView.setAdapter(mPrivateChatListAdapter);
	}// end

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.unRegistEventBus(this);
		dismissLoadingDialog();
		// One cancel event is posted per biz TAG, covering both message loading and sending
		// requests still in flight for this screen.
		HttpCancelEvent httpCancelEvent = new HttpCancelEvent(Cmd7120Biz.TAG);
		EventManager.getDefault().post(httpCancelEvent);

		HttpCancelEvent cmd7150Event = new HttpCancelEvent(Cmd7150Biz.TAG);
		EventManager.getDefault().post(cmd7150Event);
	}// end method

	@SuppressWarnings("unused")
	public void onEventMainThread(Cmd7120PrivateChatEvent event) {
		dismissLoadingDialog();

		// The pull-to-refresh indicator is stopped for every result, success or not.
		finishRefreshing();
		if (event.isSuccess()) {
			Cmd7120Result result = event.getResult();

			// A null result, a missing list and an empty list all count as the end of the history.
			if (result == null || result.getMessages() == null || result.getMessages().isEmpty()) {
				onNoMoreData();
			} else {
				onPageDataLoaded();
				L.l("请求返回");
				if (mIsRefresh) {
					mMessages.clear();
					mIsRefresh = false;
				}// end if

				// Avatars and nickname come with every page but are handed to the adapter only
				// once, from the first non-empty page.
				if (!mPrivateChatListAdapter.isInfoSet()) {
					String friendAvatar = result.getFriendAvatar();
					String userAvatar = result.getUserAvatar();
					String friendNickName = result.getFriendNickname();
					mPrivateChatListAdapter.setInfo(friendAvatar, userAvatar, friendNickName);
				}// end if
				int curPage = result.getCurPage();
				L.l("curPage:" + curPage);
				if (curPage == 1) {
					prepareFirstPage();
				}// end if
				mCurPage++;
				// Each page is older than the rows shown: it goes above them and they stay in view (page 1
				// is shown from its bottom instead).
				mMessages.addAll(0, result.getMessages());
				mPrivateChatListAdapter.dataChanged();
				// Example: if the first visible row is 0 and 20 older messages were just
				// prepended, selecting row 20 keeps the row that was on top still on top.
				mListView.setSelection(mListView.getFirstVisiblePosition() + result.getMessages().size());
			}// end if
		} else {
			// Any failed request, including a refresh, shows this same toast.
			ToastManager.showToast(mContext, "已显示全部！");
		}// end if
	}// end method

	@SuppressWarnings("unused")
	public void onEventMainThread(Cmd7150PrivateChatEvent event) {
		dismissLoadingDialog();
		if (event.isSuccess()) {
			L.l("发送成功");
			// After a successful send the input is cleared and the list is rebuilt starting from
			// page 1.
			mContent.setText("");
			refreshList();
		} else {
			ToastManager.showToast(mContext, "发送失败！");
		}// end if
	}// end

}// end class
