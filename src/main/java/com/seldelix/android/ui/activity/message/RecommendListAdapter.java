/*
 * Binds a list of Notice objects to rows of item_public_notice, reusing recycled rows through a
 * ViewHolder kept in each row's tag, and gives each row a click carrying that notice's url and
 * title.
 */
package com.seldelix.android.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.http.reponse.message.Notice;
import com.seldelix.android.ui.activity.setting.WebInfoActivity;

import java.util.ArrayList;

/**
 * 通知消息: one row per notice, its time over its text; a tap opens the page it recommends in
 * WebInfoActivity.
 */
public class RecommendListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Notice> mNotices;

	/**
	 * The list is kept by reference, so the caller changes it in place and then calls dataChanged.
	 */
	public RecommendListAdapter(Context context, ArrayList<Notice> notices) {
		mContext = context;
		mNotices = notices;
	}

	public void dataChanged() {
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mNotices != null ? mNotices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mNotices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position stands in as the id, so ids move when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_public_notice, parent, false);
			viewHolder = new ViewHolder(convertView);
		} else {
			// A recycled row already carries the holder that its constructor set as the tag.
			viewHolder = (ViewHolder) convertView.getTag();
		}// end if

		final Notice notice = mNotices.get(position);
		// A missing value shows as an empty line.
		viewHolder.timeText.setText(notice.getPubTimeDes() != null ? notice.getPubTimeDes() : "");
		viewHolder.contentText.setText(notice.getContent() != null ? notice.getContent() : "");
		// Set again on every bind, so a recycled row opens the notice now at its position, not the
		// one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebInfoActivity.class);
				intent.putExtra("url", notice.getUrl());
				intent.putExtra("title", notice.getTitle());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}// end getView method

	static final class ViewHolder {
		final TextView timeText;
		final TextView contentText;

		ViewHolder(View view) {
			timeText = (TextView) view.findViewById(R.id.time);
			contentText = (TextView) view.findViewById(R.id.content);
			// Storing the holder here is what lets getView read it back from a recycled row.
			view.setTag(this);
		}
	}// end static class
}// end class
