/*
 * Draws chat messages in a list, putting the current user's own messages on the right and everyone
 * else's on the left with the sender's name. The current user's id is read once, when the adapter
 * is built, and compared with each message's sender id. The message list is shared with the
 * caller, which changes it and then calls dataChanged. Each row holder keeps the last left-side
 * message it showed, so a tap on that avatar opens the sender's page.
 */
package com.seldelix.android.ui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.reponse.message.WeChatMessage;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class WeChatListAdapter extends BaseAdapter {

	private Context mContext;
	private final ImageLoader mImageLoader;

	private ArrayList<WeChatMessage> mWeChatMessages;

	/**
	 * Read once in the constructor, so this adapter keeps the id of the user who was current when
	 * it was built.
	 */
	private final int mUserId;

	public WeChatListAdapter(Context context,
			ArrayList<WeChatMessage> weChatMessages) {
		mWeChatMessages = weChatMessages;
		mContext = context;

		// Looks the user info bridge up by its key; the cast requires that bridge to be a
		// UserInfoManager.
		UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory
				.getBridge("com.seldelix.android.USERINFO");
		mUserId = userInfoManager.getUserId();

		mImageLoader = ImageLoader.getInstance();
	}

	public void dataChanged() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives an empty view.
		return mWeChatMessages != null ? mWeChatMessages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mWeChatMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when older pages are inserted at the top.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;

		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_we_chat, null);
			holder = ViewHolder.get(view);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		WeChatMessage weChatMessage = mWeChatMessages.get(position);

		holder.timeView.setText("" + weChatMessage.getSendTimeDes());

		int senderId = weChatMessage.getSenderId();
		L.l("userId:" + senderId + ",mUserId:" + mUserId);

		// Own messages show no name, and the right avatar has no click handler.
		if (senderId == mUserId) {
			holder.leftLayout.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.rightContentView.setText(weChatMessage.getContent());

			mImageLoader.displayImage(weChatMessage.getSenderAvatar(),
					holder.rightHeadView);
		} else {
			holder.leftLayout.setVisibility(View.VISIBLE);
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftNameView.setText(weChatMessage.getSenderNickname());
			holder.leftContentView.setText(weChatMessage.getContent());
			mImageLoader.displayImage(weChatMessage.getSenderAvatar(),
					holder.leftHeadView);
			// Only left rows bind their message to the holder, which is all the left avatar's
			// click handler needs.
			holder.setData(weChatMessage, mContext);
		}

		return view;
	}

	static final class ViewHolder {

		/**
		 * Set by setData and null until a left row is first bound; read when the left avatar is
		 * tapped.
		 */
		private WeChatMessage message;
		private Context context;

		final TextView timeView;
		final RelativeLayout leftLayout;
		final RelativeLayout rightLayout;
		final TextView leftNameView;
		final TextView leftContentView;
		final TextView rightContentView;
		final CircleImageView leftHeadView, rightHeadView;

		private ViewHolder(View view) {
			timeView = (TextView) view.findViewById(R.id.time_item_we_chat);
			leftLayout = (RelativeLayout) view
					.findViewById(R.id.item_we_chat_left);
			rightLayout = (RelativeLayout) view
					.findViewById(R.id.item_we_chat_right);
			leftNameView = (TextView) view
					.findViewById(R.id.name_item_we_chat_left);
			leftContentView = (TextView) view
					.findViewById(R.id.content_item_we_chat_left);
			rightContentView = (TextView) view
					.findViewById(R.id.content_item_we_chat_right);
			leftHeadView = (CircleImageView) view
					.findViewById(R.id.photofolow_head_left);
			rightHeadView = (CircleImageView) view
					.findViewById(R.id.photofolow_head_right);

			// clickListener is a field initializer, which Java runs before the constructor body,
			// so it is already set here.
			leftHeadView.setOnClickListener(clickListener);

			view.setTag(this);
		}

		public static ViewHolder get(View view) {
			return view.getTag() instanceof ViewHolder ? (ViewHolder) view
					.getTag() : new ViewHolder(view);
		}

		/**
		 * Reads message and context at tap time, so it opens the page of whichever message this
		 * holder last bound, even after the view is recycled.
		 */
		private View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.photofolow_head_left:
					Intent toOthersActivity = new Intent(context,
							OthersActivity.class);
					toOthersActivity
							.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					toOthersActivity.putExtra("userId", message.getSenderId());
					toOthersActivity.putExtra("userName",
							message.getSenderNickname());

					context.startActivity(toOthersActivity);
					break;
				default:
					break;
				}
			}
		};

		/**
		 * Called each time a left row is bound, so a recycled holder never keeps pointing at an
		 * earlier row's message.
		 */
		public void setData(WeChatMessage message, Context context) {
			this.message = message;
			this.context = context;
		}
	}
}
