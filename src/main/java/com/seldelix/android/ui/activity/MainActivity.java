package com.seldelix.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.seldelix.android.R;
import com.seldelix.android.biz.message.Cmd7001Biz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.CloseMainActivityEvent;
import com.seldelix.android.ui.fragment.main.FindFragment;
import com.seldelix.android.ui.fragment.main.Index.IndexFragment;
import com.seldelix.android.ui.fragment.main.personal.MeFragment;
import com.seldelix.android.ui.fragment.main.reward.RewardFragment;

/**
 * 主页面: 首页、发现、悬赏、我的 四个标签
 * <p>
 * The tabs are numbered from 1: 1 首页 (IndexFragment, which holds the attention feed and its
 * upload progress), 2 发现, 3 悬赏, 4 我的. Each tab's fragment is added on its first selection and
 * afterwards only shown or hidden, so it keeps its views and data.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	public static final int TAB_INDEX = 1;
	public static final int TAB_FIND = 2;
	public static final int TAB_REWARD = 3;
	public static final int TAB_ME = 4;

	private static final String KEY_CURRENT_TAB = "currentTab";

	/**
	 * Fragment tags and tab button ids by tab number; slot 0 is unused.
	 */
	private static final String[] TAGS = { "", "index", "find", "reward", "me" };
	private static final int[] TAB_IDS = { 0, R.id.main_tab_index, R.id.main_tab_find,
			R.id.main_tab_reward, R.id.main_tab_me };

	private final Fragment[] mFragments = new Fragment[TAGS.length];

	private RadioGroup mTabBar;

	/**
	 * 0 until the first tab is shown.
	 */
	private int mCurrentTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tabs);
		EventManager.registEventBus(this);

		// After a recreation the fragment manager has put the fragments back itself.
		FragmentManager fm = getSupportFragmentManager();
		for (int i = TAB_INDEX; i <= TAB_ME; i++) {
			mFragments[i] = fm.findFragmentByTag(TAGS[i]);
		}

		mTabBar = (RadioGroup) findViewById(R.id.main_tab_bar);
		mTabBar.setOnCheckedChangeListener(this);

		int tab = TAB_INDEX;
		if (savedInstanceState != null) {
			tab = savedInstanceState.getInt(KEY_CURRENT_TAB, TAB_INDEX);
		}
		changeFragment(tab);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The unread total goes into UnReadCountManager, whose event updates each tab's badge.
		new Cmd7001Biz(this).getUnreadCount();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_CURRENT_TAB, mCurrentTab);
	}

	@Override
	protected void onDestroy() {
		EventManager.unRegistEventBus(this);
		EventManager.getDefault().post(new HttpCancelEvent(Cmd7001Biz.TAG));
		super.onDestroy();
	}

	/**
	 * Shows tab 1 (首页) to 4 (我的); other numbers are ignored.
	 */
	public void changeFragment(int index) {
		if (index < TAB_INDEX || index > TAB_ME || index == mCurrentTab) {
			return;
		}
		mCurrentTab = index;
		showTab(index);
		// Checking the button calls onCheckedChanged, which returns at once for the current tab.
		mTabBar.check(TAB_IDS[index]);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = TAB_INDEX; i <= TAB_ME; i++) {
			if (TAB_IDS[i] == checkedId) {
				changeFragment(i);
				return;
			}
		}
	}

	private void showTab(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (mFragments[index] == null) {
			mFragments[index] = createFragment(index);
			ft.add(R.id.main_content, mFragments[index], TAGS[index]);
		} else {
			ft.show(mFragments[index]);
		}
		for (int i = TAB_INDEX; i <= TAB_ME; i++) {
			if (i != index && mFragments[i] != null) {
				ft.hide(mFragments[i]);
			}
		}
		// changeFragment may come while this activity is in the background (an upload started
		// from a screen above it), after its state was saved.
		ft.commitAllowingStateLoss();
	}

	private Fragment createFragment(int index) {
		switch (index) {
		case TAB_FIND:
			return new FindFragment();
		case TAB_REWARD:
			return new RewardFragment();
		case TAB_ME:
			return new MeFragment();
		default:
			return new IndexFragment();
		}
	}

	/**
	 * 退出登录时关闭主页面
	 */
	public void onEventMainThread(CloseMainActivityEvent event) {
		finish();
	}
}
