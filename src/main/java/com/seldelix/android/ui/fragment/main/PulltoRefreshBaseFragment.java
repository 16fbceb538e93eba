/*
 * Abstract fragment that inflates a layout chosen by the subclass and finds its pull_refresh_list
 * view. It forwards pull-down and pull-up gestures to abstract hooks. refreshListView is set in
 * onViewCreated, so finishRefresh and the mode setters work only after the view has been created.
 */
package com.seldelix.android.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seldelix.android.R;
import com.seldelix.android.ui.fragment.BaseFragment;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshBase;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

public abstract class PulltoRefreshBaseFragment extends BaseFragment {

	protected PullToRefreshListView refreshListView;

	protected abstract int getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initPullToRefresh(view);
	}

	private void initPullToRefresh(View contentView) {
		refreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
		// A transparent selector removes the highlight shown when a row is pressed.
		refreshListView.getRefreshableView().setSelector(R.color.transparent);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onPullDownRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onPullUpRefresh();
			}
		});
	}

	protected abstract void onPullDownRefresh();

	protected abstract void onPullUpRefresh();


	/**
	 * Subclasses call this when a load ends so the pull indicator stops spinning.
	 */
	protected void finishRefresh() {
		refreshListView.onRefreshComplete();
	}

	/**
	 * Limits pulling to pull-down only; the mode check skips setMode when the list is already in
	 * that mode.
	 */
	protected void setPullFromStartMode() {
		if (refreshListView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START)
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	/**
	 * BOTH also enables pull-up, which triggers onPullUpRefresh for loading further data.
	 */
	protected void setBothPullMode() {
		if (refreshListView.getMode() != PullToRefreshBase.Mode.BOTH)
			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	}
}
