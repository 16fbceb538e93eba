/*
 * Task reward item: its layout is placed inside this LinearLayout, and a tap on the close button
 * is logged and then passed to the listener if one is set.
 */
package com.seldelix.android.ui.view.reward;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldelix.android.R;
import com.seldelix.android.bridge.log.L;

public class ItemAcceptTaskReward extends LinearLayout implements View.OnClickListener{

	private OnCloseButtonClickListenner mCloseButtonClickListenner;
	
	public ItemAcceptTaskReward(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		// No parent is given here, so layout parameters on the XML root are dropped and addView
		// applies the LinearLayout defaults.
		View root= inflater.inflate(R.layout.item_accept_task_reward, null);
		((ImageView)root.findViewById(R.id.btn_close)).setOnClickListener(this);
		addView(root);
	}

	@Override
	public void onClick(View v) {
		L.d("seldelix", "OnCloseButtonClickListenner");
		if(null != mCloseButtonClickListenner){
			mCloseButtonClickListenner.onCloseButtonClick();
		}
	}
		public void setOnCloseButtonClickListenner(
			OnCloseButtonClickListenner listenner) {
		this.mCloseButtonClickListenner = listenner;
	}
	
	public static interface OnCloseButtonClickListenner{
		public void onCloseButtonClick();
	}
}
