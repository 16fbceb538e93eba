/*
 * Shows search results as one list, with all tags first and then all users, read straight from the
 * two lists the caller passes in. getCount records both list sizes, and getItem and getView split
 * a position using those recorded sizes, so they depend on getCount having run after the lists
 * last changed. The first tag row and the first user row act as section headers, with an icon, an
 * arrow and a suffix on the text; every other row shows only the text.
 */
package com.seldelix.android.ui.activity.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.eventbus.events.message.SearchUser;
import com.seldelix.android.ui.view.CircleImageView;

import java.util.ArrayList;

public class SearchListAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<String> mTags;
	private ArrayList<SearchUser> mUsers;

	/**
	 * Sizes as of the most recent getCount call; zero until it first runs.
	 */
	private int mTagSize;
	private int mUserSize;

	public SearchListAdapter(Context context, ArrayList<String> tags,
			ArrayList<SearchUser> users) {
		mContext = context;
		mTags = tags;
		mUsers = users;
	}

	public void dataChanged() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int ret = 0;

		// A null list counts as empty; with both lists null the count is 0.
		if (mTags != null && mUsers != null) {
			mTagSize = mTags.size();
			mUserSize = mUsers.size();
			ret = mTagSize + mUserSize;
		} else if (mUsers != null) {
			mUserSize = mUsers.size();
			ret = mUserSize;
		} else if (mTags != null) {
			mTagSize = mTags.size();
			ret = mTagSize;
		}

		return ret;
	}

	@Override
	public Object getItem(int position) {
		Object ret = null;

		// Example: 2 tags and 3 users give a count of 5; position 1 is tags.get(1), and position 3
		// is users.get(3 - 2), that is users.get(1).
		if (mTagSize > 0 && mUserSize > 0) {
			if (position < mTagSize) {
				ret = mTags.get(position);
			} else {
				ret = mUsers.get(position-mTagSize);
			}
		} else if (mTagSize > 0) {
			ret = mTags.get(position);
		} else if (mUserSize > 0) {
			ret = mUsers.get(position);
		}

		return ret;
	}

	@Override
	public long getItemId(int position) {
		// Every row id is 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder holder;

		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_search, null);
			holder = ViewHolder.get(view);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// This uses the same position split as getItem; in the mixed case the first user's
		// position, passed to setUser, is mTagSize.
		if (mTagSize > 0 && mUserSize > 0) {
			if (position < mTagSize) {
				holder.setTag(position, mTags.get(position));
			} else {
				SearchUser user = mUsers.get(position - mTagSize);
				holder.setUser(position, mTagSize, user);
			}
		} else if (mTagSize > 0) {
			holder.setTag(position, mTags.get(position));
		} else if (mUserSize > 0) {
			holder.setUser(position, 0, mUsers.get(position));
		}

		return view;
	}

	static final class ViewHolder {

		final TextView nameView;
		final CircleImageView headView;
		final ImageView arrowView;

		private ViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.name);
			headView = (CircleImageView) view.findViewById(R.id.head);
			arrowView = (ImageView) view.findViewById(R.id.arrow);

			// Stored on the row view so that a recycled view gives back this same holder.
			view.setTag(this);
		}

		public static ViewHolder get(View view) {
			return view.getTag() instanceof ViewHolder ? (ViewHolder) view
					.getTag() : new ViewHolder(view);
		}

		public void setTag(int position, String item) {
			// Only position 0 gets the header look, because tags always start the list.
			if (position == 0) {
				headView.setVisibility(View.VISIBLE);
				arrowView.setVisibility(View.VISIBLE);

				headView.setBackgroundResource(R.drawable.icon_pricetag);
				nameView.setText(item + " 的标签");
			} else {
				// INVISIBLE rather than GONE keeps the icon's space, so plain rows line up with
				// the header row.
				headView.setVisibility(View.INVISIBLE);
				arrowView.setVisibility(View.INVISIBLE);

				nameView.setText(item);
			}
		}

		public void setUser(int position, int firstUserPosition,
				SearchUser item) {
			// Example: with 2 tags the first user is at position 2 and gets the header; with no
			// tags, 0 is passed and position 0 is the header.
			if (position == firstUserPosition) {
				headView.setVisibility(View.VISIBLE);
				arrowView.setVisibility(View.VISIBLE);

				headView.setBackgroundResource(R.drawable.icon_user);
				nameView.setText(item.getNickname() + " 的用户");
			} else {
				headView.setVisibility(View.INVISIBLE);
				arrowView.setVisibility(View.INVISIBLE);

				nameView.setText(item.getNickname());
			}
		}
	}
}
