/*
 * Builds the more-menu of one's own profile page by handing its layout, the caller's click
 * listener and three item ids to MoreMenuPopupWindow.
 */
package com.seldelix.android.ui.view;

import android.content.Context;
import android.view.View;

import com.seldelix.android.R;

/**
 * 个人主页的更多菜单：分享、设置个人资料、更换背景
 * (ids R.id.tv_share, R.id.tv_set_personal_info, R.id.tv_set_bg).
 */
public class PersonalMeMorePopupWindow extends MoreMenuPopupWindow {

	public PersonalMeMorePopupWindow(Context context, View.OnClickListener itemOnClick) {
		super(context, R.layout.popup_personal_me_more, itemOnClick,
				R.id.tv_share, R.id.tv_set_personal_info, R.id.tv_set_bg);
	}
}
