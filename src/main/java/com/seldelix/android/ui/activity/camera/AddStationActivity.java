/*
 * Shows the labels returned by AddstationBiz as a tappable list and hands the chosen one back over
 * the event bus. onCreate registers on the bus, calls c() and asks the biz for the first page with
 * getTaskTagCover(0). The answer arrives as an AddstationEvent, which calls d() and, on success,
 * wraps each TaskInfo in a TextHolder and adds one inflated row per holder to ll_content. Tapping
 * a row posts a StationClickLinstenEvent with that entry's name and activity id and closes the
 * screen.
 */
package com.seldelix.android.ui.activity.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.camera.AddstationBiz;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.camera.AddstationEvent;
import com.seldelix.android.bridge.eventbus.events.camera.StationClickLinstenEvent;
import com.seldelix.android.bridge.http.reponse.carame.TaskInfo;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.view.TitleBar;

import java.util.ArrayList;

public class AddStationActivity extends BaseActivity {

	private TitleBar mTileBar;
	private AddstationBiz mTaskbiz;
	private LayoutInflater mInflater;
	private LinearLayout ll_content;

	private ArrayList<TextHolder> textHolders;

	/**
	 * Pairs one TaskInfo with the TextView that shows it; taskInfo must be set before the row can
	 * be tapped, because onClick reads its name and id directly.
	 */
	class TextHolder {
		private TaskInfo taskInfo;
		private TextView tv;

		public void fromView(View v) {
			this.tv = (TextView) v.findViewById(R.id.tv_task);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StationClickLinstenEvent event = new StationClickLinstenEvent();
					event.setName(taskInfo.getName());
					event.setActivityId(taskInfo.getActivityId());
					EventManager.getDefault().post(event);
					finish();
				}
			});
		}
	}

	/**
	 * Inflates item_addtask with no parent and keeps only its first child. Text and tag are set
	 * only when the name is non-empty, but the click listener is attached either way.
	 */
	private LinearLayout addTextTask(TextHolder holder) {
		LinearLayout root = (LinearLayout) mInflater.inflate(
				R.layout.item_addtask, null);
		LinearLayout view = (LinearLayout) root.getChildAt(0);
		// The child is detached from the throwaway root because addView rejects a view that
		// already has a parent.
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
		// Registration must come before the request below so the reply event can reach this
		// activity; onDestroy undoes it.
		EventManager.registEventBus(this);
		setContentView(R.layout.activity_add_station);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		mTileBar = (TitleBar) findViewById(R.id.titlebar);
		mTileBar.setOnLeftBtnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTaskbiz = new AddstationBiz(AddStationActivity.this);
		c();
		mTaskbiz.getTaskTagCover(0);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.unRegistEventBus(this);
	}

	/**
	 * Delivered on the main thread, so views can be changed here; d() runs first on every reply,
	 * successful or not.
	 */
	public void onEventMainThread(AddstationEvent event) {
		d();
		if (event.isSuccess()) {
			if (event.getResult() == null
					|| event.getResult().getActivities() == null
					|| event.getResult().getActivities().size() == 0) {
				// A null result, null list or empty list only shows a toast, leaving any rows
				// already shown in place.
				ToastManager.showToast(this, "还没有标签");
				return;
			}
			// Only the holder list is reset; rows already added to ll_content are not removed
			// here.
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
			// mInflater is assigned only here, so addTextTask can run only after a successful
			// reply.
			mInflater = LayoutInflater.from(this);
			for (TextHolder systembar : textHolders) {
				ll_content.addView(addTextTask(systembar));
			}
		}
	}
}
