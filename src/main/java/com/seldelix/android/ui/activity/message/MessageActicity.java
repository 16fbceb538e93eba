package com.seldelix.android.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.message.Cmd7210Biz;
import com.seldelix.android.biz.message.Cmd7230Biz;
import com.seldelix.android.biz.message.Cmd7330Biz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7210Event;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7230Event;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7330Event;
import com.seldelix.android.bridge.http.reponse.message.Cmd7210Result;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.view.TitleBar;

/**
 * 消息中心: the unread count of each kind of message (7210), each opening its list: 公告
 * (PublicNoticeActivity), 通知 (RecommendActivity), 群聊 (ChatGroupActivity). 活动 messages have
 * no list screen; the clear button marks them and the notification list read (7230, 7330). The
 * counts are fetched again each time this screen shows, after a list screen has cleared its own.
 */
public class MessageActicity extends BaseActivity implements View.OnClickListener {

	private TextView mNoticeCount, mNewsCount, mGroupCount, mEventCount;

	private Cmd7210Biz mCmd7210Biz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_acticity);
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

		mCmd7210Biz = new Cmd7210Biz(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCmd7210Biz.getMessageCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.unRegistEventBus(this);
		EventManager.getDefault().post(new HttpCancelEvent(Cmd7210Biz.TAG));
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
			ToastManager.showToast(this, R.string.net_request_error);
		}
	}

	public void onEventMainThread(Cmd7230Event event) {
		if (event.isSuccess()) {
			L.l("活动消息已清零");
			mCmd7210Biz.getMessageCount();
		}
	}

	public void onEventMainThread(Cmd7330Event event) {
		if (event.isSuccess()) {
			L.l("通知已清零");
			mCmd7210Biz.getMessageCount();
		}
	}
}
