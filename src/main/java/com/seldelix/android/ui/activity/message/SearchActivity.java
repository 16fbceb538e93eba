/*
 * Runs a keyword search and lists the matching tags and users in one list. A search starts from
 * the search button or the keyboard's search action and goes through a Cmd7610Biz that is created
 * once and then reused. Its result comes back as a Cmd7610Event on the main thread, and the
 * handler refills the two lists this activity shares with the adapter. Tapping a row opens a tag
 * photo flow or a user's page, depending on the type of the row's item.
 */
package com.seldelix.android.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.message.Cmd7610Biz;
import com.seldelix.android.biz.photoflow.PhotoFlowBizFactory;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7610Event;
import com.seldelix.android.bridge.eventbus.events.message.SearchUser;
import com.seldelix.android.bridge.http.reponse.message.Cmd7610Result;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	/**
	 * Set to this activity in onCreate and used as the context for toasts, the biz object, the
	 * adapter and every activity started from here.
	 */
	private Context mContext;

	private EditText mSearchKey;

	private SearchListAdapter mSearchListAdapter;

	private Cmd7610Biz mCmd7610Biz;

	/**
	 * These are the same list objects the adapter reads, so results are cleared and refilled in
	 * place rather than assigned anew, and the adapter is then told to redraw.
	 */
	private ArrayList<String> mTags;
	private ArrayList<SearchUser> mUsers;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		// Registered before any search can start so that the Cmd7610Event handler below receives
		// results; onDestroy unregisters it.
		EventManager.registEventBus(this);

		setContentView(R.layout.activity_search);

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventManager.unRegistEventBus(this);
		hideLoading();
		
		// The cancel event carries the biz TAG, so a search still in flight is tied to this
		// screen's request tag once the screen is gone.
		HttpCancelEvent cancelEvent = new HttpCancelEvent(Cmd7610Biz.TAG);
		EventManager.getDefault().post(cancelEvent);
	}

	private void initViews() {
		TextView searchBtn = (TextView) findViewById(R.id.search);
		searchBtn.setOnClickListener(this);

		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);

		mSearchKey = (EditText) findViewById(R.id.content_search);
		mSearchKey.setOnEditorActionListener(this);

		ListView listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);

		mTags = new ArrayList<String>();
		mUsers = new ArrayList<SearchUser>();
		mSearchListAdapter = new SearchListAdapter(mContext, mTags, mUsers);
		listview.setAdapter(mSearchListAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:			
			String key = mSearchKey.getText().toString();
			// An empty key only shows a toast and sends no request.
			if (TextUtils.isEmpty(key)) {
				ToastManager.showToast(mContext, "请输入关键字");
			}else{
				search(key);
			}
			break;
		default:
			break;
		}
	}

	private void search(String key) {
		// The biz object is made on the first search and kept for later ones.
		if(mCmd7610Biz == null){
			mCmd7610Biz = new Cmd7610Biz(mContext);			
		}
		
		mCmd7610Biz.getSearchInfo(key);
		// The loading view shown here is hidden by the event handler on both success and failure.
		showLoading();
	}

	public void onEventMainThread(Cmd7610Event cmd7610Event) {
		hideLoading();

		if (cmd7610Event.isSuccess()) {
			L.l("search success");

			// The input is cleared only on success, so a failed search keeps the typed key.
			mSearchKey.setText("");

			Cmd7610Result cmd7610Result = cmd7610Event.getResult();
			// A null result leaves the current lists and rows as they were.
			if (cmd7610Result != null) {
				ArrayList<String> tags = cmd7610Result.getTags();
				ArrayList<SearchUser> users = cmd7610Result.getUsers();

				// Each search replaces both lists, so a word without matches shows none.
				mTags.clear();
				if (tags != null) {
					mTags.addAll(tags);
				}

				mUsers.clear();
				if (users != null) {
					mUsers.addAll(users);
				}

				mSearchListAdapter.dataChanged();
			}
		} else {
			ToastManager.showToast(mContext, "搜索失败，请稍后重试");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tag rows hold Strings and user rows hold SearchUser objects, matching the adapter's
		// order; any other item, including null, does nothing.
		Object obj = parent.getAdapter().getItem(position);

		if (obj instanceof String) {
			L.l("tag");
					
			String item = (String) obj;

			Intent toRewardList = new Intent(mContext, PhotoFlowActivity.class);
			// REORDER_TO_FRONT brings an existing instance of the target activity forward instead
			// of stacking another one.
			toRewardList.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			toRewardList.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_TAG_NOPHOTOID);
			toRewardList.putExtra("tag", item);
			mContext.startActivity(toRewardList);

		} else if (obj instanceof SearchUser) {
			L.l("SearchUser");
			
			SearchUser item = (SearchUser) obj;

			Intent toOthersActivity = new Intent(mContext,
					OthersActivity.class);
			toOthersActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			toOthersActivity.putExtra("userId", item.getUserId());
			toOthersActivity.putExtra("userName", item.getNickname());

			mContext.startActivity(toOthersActivity);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returns true only for an empty key, which consumes the editor action; otherwise false,
		// so default editor handling still runs even after a search has started.
		boolean ret = false;

		String key = v.getText().toString();
		if (TextUtils.isEmpty(key)) {
			ToastManager.showToast(mContext, "请输入关键字");
			ret = true;
		} else {
			// Other editor actions with non-empty text start nothing here.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				search(key);
			}
		}

		return ret;
	}
}
