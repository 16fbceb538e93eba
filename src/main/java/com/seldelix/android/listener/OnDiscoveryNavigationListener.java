package com.seldelix.android.listener;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Action-bar list navigation of the discovery tab. MainActivity makes one for the shown tab's
 * fragment; a selected item is not handled.
 */
public class OnDiscoveryNavigationListener implements ActionBar.OnNavigationListener {

	private Activity activity;
	private Fragment fragment;

	public OnDiscoveryNavigationListener(Activity activity, Fragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return false;
	}
}
