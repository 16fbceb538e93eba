package com.seldelix.android.ui.activity;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.seldelix.android.R;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshBase;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

/**
 * 下拉刷新、上拉加载的列表页面基类
 * <p>
 * The layout set by the subclass must contain a PullToRefreshListView with id pull_refresh_list,
 * found by any of the init methods (they are one method under the names the subclasses use).
 * The list starts in BOTH mode: pull-down and pull-up both work until the subclass turns pull-up
 * off.
 * <p>
 * Hooks: a pull-down calls onPullDownToRefresh(), a pull-up onPullUpToRefresh(). The other hook
 * names are aliases: each one's base version passes on to the next, so a subclass overrides the
 * one name it uses and gets exactly that call.
 */
public class PulltoRefreshBaseActivity extends BaseActivity {

	/**
	 * The pull-to-refresh list. refreshListView, mRefreshListView and mPullToRefreshListView are
	 * the same view under the names the subclasses use.
	 */
	protected PullToRefreshListView refreshListView;
	protected PullToRefreshListView mRefreshListView;
	protected PullToRefreshListView mPullToRefreshListView;

	/**
	 * The ListView inside the pull-to-refresh list.
	 */
	protected ListView mListView;

	/*********** init ***********/

	/**
	 * Finds the list and sets the pull listener. Call it after setContentView and before the
	 * fields are used.
	 */
	protected void initRefreshListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mRefreshListView = refreshListView;
		mPullToRefreshListView = refreshListView;
		mListView = refreshListView.getRefreshableView();
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				PulltoRefreshBaseActivity.this.onPullDownToRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				PulltoRefreshBaseActivity.this.onPullUpToRefresh();
			}
		});
	}

	protected void initRefreshView() {
		initRefreshListView();
	}

	protected void initPullToRefresh() {
		initRefreshListView();
	}

	protected void initPullToRefreshList() {
		initRefreshListView();
	}

	/*********** pull-down hooks: onPullDownToRefresh → refreshList → refresh → pullDownToRefresh → loadFirstPage ***********/

	protected void onPullDownToRefresh() {
		refreshList();
	}

	protected void refreshList() {
		refresh();
	}

	protected void refresh() {
		pullDownToRefresh();
	}

	protected void pullDownToRefresh() {
		loadFirstPage();
	}

	/**
	 * Reloads from the first page. The subclass overrides it or an alias above; this base version
	 * only ends the pull, so the indicator does not spin on.
	 */
	protected void loadFirstPage() {
		finishRefresh();
	}

	/*********** pull-up hooks: onPullUpToRefresh → loadMoreList → loadMore → pullUpToLoadMore → loadNextPage ***********/

	protected void onPullUpToRefresh() {
		loadMoreList();
	}

	protected void loadMoreList() {
		loadMore();
	}

	protected void loadMore() {
		pullUpToLoadMore();
	}

	protected void pullUpToLoadMore() {
		loadNextPage();
	}

	/**
	 * Loads the next page. The subclass overrides it or an alias above; this base version only
	 * ends the pull.
	 */
	protected void loadNextPage() {
		finishRefresh();
	}

	/*********** refresh finished: all names end the pull state ***********/

	protected void finishRefresh() {
		if (refreshListView != null) {
			refreshListView.onRefreshComplete();
		}
	}

	protected void finishRefreshing() {
		finishRefresh();
	}

	protected void stopRefresh() {
		finishRefresh();
	}

	protected void onRefreshComplete() {
		finishRefresh();
	}

	protected void refreshComplete() {
		finishRefresh();
	}

	/*********** paging: a page with data turns pull-up on, an empty page turns it off ***********/

	protected void enableLoadMore() {
		if (refreshListView != null && refreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	protected void onPageDataLoaded() {
		enableLoadMore();
	}

	protected void onListDataLoaded() {
		enableLoadMore();
	}

	protected void hideEmptyView() {
		enableLoadMore();
	}

	/**
	 * Nothing more to load: only pull-down stays.
	 */
	protected void disableLoadMore() {
		if (refreshListView != null && refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	protected void onNoMoreData() {
		disableLoadMore();
	}

	protected void showEmptyView() {
		disableLoadMore();
	}

	/*********** first page ***********/

	/**
	 * Shows the last row once the data being added now is in the list. It is posted, so callers
	 * may call it before they add the page and notify the adapter.
	 */
	protected void scrollToBottom() {
		if (mListView == null) {
			return;
		}
		mListView.post(new Runnable() {
			@Override
			public void run() {
				ListAdapter adapter = mListView.getAdapter();
				if (adapter != null && adapter.getCount() > 0) {
					mListView.setSelection(adapter.getCount() - 1);
				}
			}
		});
	}

	/**
	 * Setup for a first page: pull-up on, and the list shown from its last row as the page comes
	 * in (the same as scrollToBottom; with an empty list it changes nothing).
	 */
	protected void prepareFirstPage() {
		enableLoadMore();
		scrollToBottom();
	}
}
