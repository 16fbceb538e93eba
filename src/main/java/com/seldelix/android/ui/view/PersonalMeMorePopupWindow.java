package com.seldelix.android.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.seldelix.android.R;

/**
 * 个人主页的更多菜单：分享、设置个人资料、更换背景。
 * A tap on an item dismisses the menu, then goes to the caller's listener with the item's view
 * (ids R.id.tv_share, R.id.tv_set_personal_info, R.id.tv_set_bg). Cancel only dismisses.
 */
public class PersonalMeMorePopupWindow extends PopupWindow {

	public PersonalMeMorePopupWindow(Context context, final View.OnClickListener itemOnClick) {
		super(context);
		View popView = LayoutInflater.from(context).inflate(R.layout.popup_personal_me_more, null);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (itemOnClick != null) {
					itemOnClick.onClick(v);
				}
			}
		};
		for (int id : new int[] { R.id.tv_share, R.id.tv_set_personal_info, R.id.tv_set_bg }) {
			popView.findViewById(id).setOnClickListener(click);
		}
		popView.findViewById(R.id.tv_popup_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(popView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	// 显示菜单
	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
