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
 * A "more" menu shown at the bottom of the screen. A tap on one of the given items dismisses the
 * menu, then goes to the caller's listener with the item's view. Cancel (tv_popup_cancel) only
 * dismisses.
 */
public class MoreMenuPopupWindow extends PopupWindow {

	public MoreMenuPopupWindow(Context context, int layout, final View.OnClickListener itemOnClick, int... itemIds) {
		super(context);
		View popView = LayoutInflater.from(context).inflate(layout, null);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (itemOnClick != null) {
					itemOnClick.onClick(v);
				}
			}
		};
		for (int id : itemIds) {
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
