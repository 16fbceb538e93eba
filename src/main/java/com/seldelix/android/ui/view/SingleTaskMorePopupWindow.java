/*
 * Builds the task page's more-menu from its own layout and three item ids, handing the caller's
 * click listener to MoreMenuPopupWindow; the constructor needs an Activity.
 */
package com.seldelix.android.ui.view;

import android.app.Activity;
import android.view.View;

import com.seldelix.android.R;

/**
 * 任务页的更多菜单：分享、我要投稿、加入群聊 (ids R.id.tv_share, R.id.tv_throw, R.id.tv_join_chat).
 */
public class SingleTaskMorePopupWindow extends MoreMenuPopupWindow {

	public SingleTaskMorePopupWindow(Activity context, View.OnClickListener itemOnClick) {
		super(context, R.layout.popup_single_task_more, itemOnClick,
				R.id.tv_share, R.id.tv_throw, R.id.tv_join_chat);
	}
}
