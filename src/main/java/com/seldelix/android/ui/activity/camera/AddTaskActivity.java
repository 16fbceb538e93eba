/*
 * Lists the tasks loaded through AddtaskBiz and returns the chosen one through the event bus.
 * onCreate registers for events, calls c() and requests page 0 with getTaskTagCover. The
 * AddtaskEvent reply calls d() and, on success, builds a TextHolder per TaskInfo and appends an
 * inflated row for each to ll_content. Tapping a row posts a TaskClickLinstenEvent carrying the
 * task's name and activity id, then finishes.
 */
package com.seldelix.android.ui.activity.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.camera.AddtaskBiz;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.camera.AddtaskEvent;
import com.seldelix.android.bridge.eventbus.events.camera.TaskClickLinstenEvent;
import com.seldelix.android.bridge.http.reponse.carame.TaskInfo;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.view.TitleBar;

import java.util.ArrayList;

public class AddTaskActivity extends BaseActivity {

	private TitleBar mTileBar;
	private AddtaskBiz mTaskbiz;
	private LayoutInflater mInflater;
	private LinearLayout ll_content;

	private ArrayList<TextHolder> textHolders;

	/**
	 * Binds one TaskInfo to its row's TextView; taskInfo has to be assigned before any tap, since
	 * the listener reads it without checking.
	 */
	class TextHolder {
		private TaskInfo taskInfo;
		private TextView tv;

		public void fromView(View v) {
			this.tv = (TextView) v.findViewById(R.id.tv_task);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TaskClickLinstenEvent event = new TaskClickLinstenEvent();
					event.setName(taskInfo.getName());
					event.setActivityId(taskInfo.getActivityId());
					EventManager.getDefault().post(event);
					finish();
				}
			});
		}
	}

	/**
	 * Takes the first child of a parentless item_addtask inflation. The name is shown and the
	 * holder stored as tag only for a non-empty name; the listener is attached regardless.
	 */
	private LinearLayout addTextTask(TextHolder holder) {
		LinearLayout root = (LinearLayout) mInflater.inflate(
				R.layout.item_addtask, null);
		LinearLayout view = (LinearLayout) root.getChildAt(0);
		// Detaching is required because a view that still has a parent cannot be added to
		// ll_content.
		root.removeView(view);
		holder.fromView(view);
		if (holder.taskInfo != null
				&& !Uiutils.strIsEmpty(holder.taskInfo.getName())) {
			holder.tv.setText(holder.taskInfo.getName());
			holder.tv.setTag(holder);
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering before the request makes sure the AddtaskEvent reply is received; onDestroy
		// unregisters.
		EventManager.registEventBus(this);
		setContentView(R.layout.activity_add_task);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		mTileBar = (TitleBar) findViewById(R.id.titlebar);
		mTileBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTaskbiz = new AddtaskBiz(AddTaskActivity.this);
		c();
		mTaskbiz.getTaskTagCover(0);
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.unRegistEventBus(this);
	}
	
	/**
	 * Runs on the main thread; d() is called before the result is examined, whatever it holds.
	 */
	public void onEventMainThread(AddtaskEvent event) {
		d();
		if (event.isSuccess()) {
			if (event.getResult() == null
					|| event.getResult().getActivities() == null
					|| event.getResult().getActivities().size() == 0) {
				// With no result or an empty activity list a toast is shown and the current rows
				// are left unchanged.
				ToastManager.showToast(this, "还没有标签");
				return;
			}
			// Clearing resets only the holders, not the rows already inside ll_content.
			if (textHolders == null) {
				textHolders = new ArrayList<TextHolder>();
			} else {
				textHolders.clear();
			}
			for (int i = 0; i < event.getResult().getActivities().size(); i++) {
				TextHolder mehtod = new TextHolder();
				mehtod.taskInfo = event.getResult().getActivities().get(i);
				textHolders.add(mehtod);

			}
			// The inflater is created only here, which addTextTask depends on.
			mInflater = LayoutInflater.from(this);
			for (TextHolder systembar : textHolders) {
				ll_content.addView(addTextTask(systembar));
			}
		}
	}
}
