/*
 * Opens another user's profile page from the launching Intent's userId extra (defaults to -100
 * when absent) and userName extra, and closes itself when neither is given. It adds OthersFragment
 * to R.id.container, and the static mInstance tracks the live instance.
 */
package com.seldelix.android.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.seldelix.android.R;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.fragment.main.personal.OthersFragment;

/**
 * 他人主页
 */

public class OthersActivity extends BaseActivity {
	public static OthersActivity mInstance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_others_personal);
		mInstance = this;
		Intent intent=getIntent();
		 int userId=intent.getIntExtra("userId",-100);
	 	 String userName=intent.getStringExtra("userName");
		if (userId==-100&&TextUtils.isEmpty(userName)) {
			 finish();
		}
		L.d("OthersActivity", "OthersActivity="+userId+","+userName);
		// Only on a fresh start; after recreation the fragment manager restores the fragment
		// already added, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			FragmentManager m = getSupportFragmentManager();
			FragmentTransaction ft = m.beginTransaction();
			ft.add(R.id.container, OthersFragment.getInstance(userId,userName));
			ft.commit();
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points here, so a newer instance's reference survives an older
		// one's destruction.
		if (mInstance == this) {
			mInstance = null;
		}
		super.onDestroy();
	}
	
	
}
