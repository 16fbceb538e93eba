/*
 * A bottom menu of photo operations. Each addAction call appends an OprateItem to mItems and
 * inflates one text row into the items layout, so row order and list index stay aligned. The popup
 * spans the full width, is focusable and outside-touchable, closes on the cancel row, and show
 * pins it to the bottom centre of the parent's window.
 */
package com.seldelix.android.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.http.reponse.index.OprateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom menu listing the operations allowed on a photo, one row per OprateItem, plus a cancel
 * row. A row tap dismisses the menu, then reports the item and its position.
 */
public class PopupList extends PopupWindow {

	public interface OnItemOnClickListener {
		public void onItemClick(OprateItem item, int position);
	}

	private Context mContext;
	private LinearLayout mItemsLayout;
	private List<OprateItem> mItems = new ArrayList<OprateItem>();
	private OnItemOnClickListener mItemOnClickListener;

	public PopupList(Context context) {
		super(context);
		mContext = context;
		View popView = LayoutInflater.from(context).inflate(R.layout.popup_list, null);
		mItemsLayout = (LinearLayout) popView.findViewById(R.id.popup_list_items);
		popView.findViewById(R.id.popup_list_cancel).setOnClickListener(new View.OnClickListener() {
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

	public void setItemOnClickListener(OnItemOnClickListener listener) {
		mItemOnClickListener = listener;
	}

	public void addAction(OprateItem item) {
		if (item == null) {
			return;
		}
		// The index is read before the add, so it equals the new item's index in mItems. With two
		// items already added, the third row reports position 2.
		final int position = mItems.size();
		mItems.add(item);
		TextView row = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_popup_list_item, mItemsLayout, false);
		row.setText(item.getName());
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is dismissed first, even when no listener is set, so every row tap
				// closes it.
				dismiss();
				if (mItemOnClickListener != null) {
					mItemOnClickListener.onItemClick(mItems.get(position), position);
				}
			}
		});
		mItemsLayout.addView(row);
	}

	/**
	 * A null list adds nothing, and addAction skips null entries. New items are appended after any
	 * rows already added.
	 */
	public void addAllAction(List<OprateItem> items) {
		if (items != null) {
			for (OprateItem item : items) {
				addAction(item);
			}
		}
	}

	// 显示菜单
	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
