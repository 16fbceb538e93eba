/*
 * Shows each public notice as a time label and a content text whose tags TagUtil turns into spans.
 * getView stores the notice in the recycled row's ViewHolder and then has the holder rebuild the
 * content text from it, so the two holder calls must run in that order.
 */
package com.seldelix.android.ui.activity.message;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.http.reponse.message.PublicNotice;
import com.seldelix.android.bridge.util.TagUtil;

import java.util.ArrayList;

/**
 * 公告
 */
public class PublicNoticeListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<PublicNotice> mNotices;

	public PublicNoticeListAdapter(Context context, ArrayList<PublicNotice> notices) {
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_public_notice, null);
			// The new holder stores itself as the view's tag, which the recycled branch below
			// reads back.
			viewHolder = ViewHolder.get(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}// end if

		PublicNotice notice = mNotices.get(position);
		viewHolder.setPublicNotice(notice);
		viewHolder.timeText.setText("" + notice.getPubTimeDes());
		// Must follow setPublicNotice, because setContentText reads the notice stored in the
		// holder.
		viewHolder.setContentText();
		return convertView;
	}// end getView method

	static final class ViewHolder {
		/**
		 * Replaced on each bind and read by setContentText; null until the first bind.
		 */
		private PublicNotice publicNotice;
		final TextView timeText;
		final TextView contentText;

		private ViewHolder(View view) {
			timeText = (TextView) view.findViewById(R.id.time);
			contentText = (TextView) view.findViewById(R.id.content);
			view.setTag(this);
		}// end private constructor

		public static ViewHolder get(View view) {
			return (view.getTag() instanceof ViewHolder) ? (ViewHolder) view.getTag() : new ViewHolder(view);
		}// end static method

		public void setPublicNotice(PublicNotice publicNotice) {
			this.publicNotice = publicNotice;
		}// end method

		public void setContentText() {
			String content = publicNotice.getContent();
			// Clearing first matters because append would otherwise add to the text left from a
			// recycled row.
			contentText.setText("");
			// Tag taps go to an empty callback, so tapping a tag does nothing here.
			contentText.append(TagUtil.getTagSpannableString(content, new TagUtil.OnSpanTagClick() {
				@Override
				public void onSpanTagClick(String tagName) {
				}// end method
			}));// end listener
			// Needed for clickable spans in a TextView to receive taps.
			contentText.setMovementMethod(LinkMovementMethod.getInstance());
		}// end method
	}// end static class
}// end class
