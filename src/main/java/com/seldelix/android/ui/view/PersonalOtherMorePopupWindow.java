/*
 * Builds the more-menu of another user's profile page from its own layout and the single share id,
 * passing the caller's listener along.
 */
package com.seldelix.android.ui.view;

import android.content.Context;
import android.view.View;

import com.seldelix.android.R;

/**
 * 他人主页的更多菜单：分享 (id R.id.tv_share).
 */
public class PersonalOtherMorePopupWindow extends MoreMenuPopupWindow {

	public PersonalOtherMorePopupWindow(Context context, View.OnClickListener itemOnClick) {
		super(context, R.layout.popup_personal_other_more, itemOnClick, R.id.tv_share);
	}
}
