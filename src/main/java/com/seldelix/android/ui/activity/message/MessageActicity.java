/*
 * Keeps a message-centre screen in step with the server through the event bus. onCreate subscribes
 * the screen and builds two reusable request objects; onResume asks for the unread counts and the
 * private sessions. The onEventMainThread handlers fill the four count badges and rebuild the
 * private-session rows when those answers are posted. The clear button sends two clearing
 * requests, and each one's success asks for the counts again. onDestroy unsubscribes and posts a
 * cancel event for each of the four request tags.
 */
package com.seldelix.android.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.message.Cmd7110Biz;
import com.seldelix.android.biz.message.Cmd7210Biz;
import com.seldelix.android.biz.message.Cmd7230Biz;
import com.seldelix.android.biz.message.Cmd7330Biz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7110Event;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7210Event;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7230Event;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7330Event;
import com.seldelix.android.bridge.http.reponse.message.Cmd7110Result;
import com.seldelix.android.bridge.http.reponse.message.Cmd7210Result;
import com.seldelix.android.bridge.http.reponse.message.PrivateSession;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 消息中心: the unread count of each kind of message (7210), each opening its list: 公告
 * (PublicNoticeActivity), 通知 (RecommendActivity), 群聊 (ChatGroupActivity). 活动 messages have
 * no list screen; the clear button marks them and the notification list read (7230, 7330). Below
 * them, 私信: my private chat sessions (7110), each opening its PrivateChatActivity. The counts and
 * sessions are fetched again each time this screen shows, after a list screen has cleared its own.
 */
public class MessageActicity extends BaseActivity implements View.OnClickListener {

	private TextView mNoticeCount, mNewsCount, mGroupCount, mEventCount;

	private LinearLayout mPrivateList;

	private Cmd7210Biz mCmd7210Biz;
	private Cmd7110Biz mCmd7110Biz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_acticity);
		// Subscribed here so the handlers below are in place before onResume sends the first
		// requests.
		EventManager.registEventBus(this);

		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mNoticeCount = (TextView) findViewById(R.id.msg_count_notice);
		mNewsCount = (TextView) findViewById(R.id.msg_count_news);
		mGroupCount = (TextView) findViewById(R.id.msg_count_group);
		mEventCount = (TextView) findViewById(R.id.msg_count_event);

		findViewById(R.id.msg_row_notice).setOnClickListener(this);
		findViewById(R.id.msg_row_news).setOnClickListener(this);
		findViewById(R.id.msg_row_group).setOnClickListener(this);
		findViewById(R.id.msg_clear).setOnClickListener(this);

		mPrivateList = (LinearLayout) findViewById(R.id.msg_private_list);

		// Both request objects live as long as the screen and are reused on every resume and after
		// each clear.
		mCmd7210Biz = new Cmd7210Biz(this);
		mCmd7110Biz = new Cmd7110Biz(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCmd7210Biz.getMessageCount();
		mCmd7110Biz.getPrivateSessions(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribed first so no later answer reaches this destroyed screen; the cancel events
		// then name every request tag, including those of the clear requests made in onClick.
		EventManager.unRegistEventBus(this);
		EventManager.getDefault().post(new HttpCancelEvent(Cmd7210Biz.TAG));
		EventManager.getDefault().post(new HttpCancelEvent(Cmd7110Biz.TAG));
		EventManager.getDefault().post(new HttpCancelEvent(Cmd7230Biz.TAG));
		EventManager.getDefault().post(new HttpCancelEvent(Cmd7330Biz.TAG));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_row_notice:
			startActivity(new Intent(this, PublicNoticeActivity.class));
			break;
		case R.id.msg_row_news:
			startActivity(new Intent(this, RecommendActivity.class));
			break;
		case R.id.msg_row_group:
			startActivity(new Intent(this, ChatGroupActivity.class));
			break;
		case R.id.msg_clear:
			// Each tap makes a fresh object for each request; each success re-fetches the counts,
			// so one tap can refresh them twice.
			new Cmd7230Biz(this).clear();
			new Cmd7330Biz(this).clear();
			break;
		default:
			break;
		}
	}

	/**
	 * A positive count shows the badge with the number; 0 hides it.
	 */
	private void setCount(TextView countView, int count) {
		// Zero and negative counts both hide the badge: 3 shows "3", while 0 or -1 shows nothing.
		if (count > 0) {
			countView.setVisibility(View.VISIBLE);
			countView.setText(String.valueOf(count));
		} else {
			countView.setVisibility(View.GONE);
		}
	}

	public void onEventMainThread(Cmd7210Event event) {
		if (event.isSuccess()) {
			Cmd7210Result result = event.getResult();
			// No result means nothing unread.
			if (result == null) {
				result = new Cmd7210Result();
			}
			setCount(mNoticeCount, result.getNotices());
			setCount(mNewsCount, result.getNewses());
			setCount(mGroupCount, result.getGroups());
			setCount(mEventCount, result.getEvents());
		} else {
			// Only a failed count request warns the user; the two clear handlers below ignore
			// failure.
			ToastManager.showToast(this, R.string.net_request_error);
		}
	}

	public void onEventMainThread(Cmd7230Event event) {
		if (event.isSuccess()) {
			L.l("活动消息已清零");
			// Re-fetching after the clear lets the badges show the server's new counts.
			mCmd7210Biz.getMessageCount();
		}
	}

	public void onEventMainThread(Cmd7330Event event) {
		if (event.isSuccess()) {
			L.l("通知已清零");
			mCmd7210Biz.getMessageCount();
		}
	}

	/**
	 * One row per private session: the friend, the last message and my unread count.
	 */
	public void onEventMainThread(Cmd7110Event event) {
		Cmd7110Result result = event.getResult();
		// On failure, or with no sessions, the rows already shown stay as they are.
		if (!event.isSuccess() || result == null || result.getSessions() == null) {
			return;
		}
		// Cleared first because this runs after every resume, and appending would repeat each
		// session.
		mPrivateList.removeAllViews();
		// session is final so each row's click listener keeps its own session.
		for (final PrivateSession session : result.getSessions()) {
			// Inflated against mPrivateList for its layout params but not attached, since addView
			// below attaches it.
			View row = LayoutInflater.from(this).inflate(R.layout.item_list_char_group, mPrivateList, false);
			((TextView) row.findViewById(R.id.name)).setText(session.getFriendNickname());
			((TextView) row.findViewById(R.id.word)).setText(session.getLastMsg());
			// The row's unread badge follows the same rule as the four counts.
			setCount((TextView) row.findViewById(R.id.msg_counts), session.getUnreads());
			ImageLoader.getInstance().displayImage(session.getFriendAvatar(), (ImageView) row.findViewById(R.id.head));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MessageActicity.this, PrivateChatActivity.class);
					// The friend's id and nickname go to PrivateChatActivity as friendId and
					// friendName.
					intent.putExtra("friendId", session.getFriendId());
					intent.putExtra("friendName", session.getFriendNickname());
					startActivity(intent);
				}
			});
			mPrivateList.addView(row);
		}
	}
}
