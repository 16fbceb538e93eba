/*
 * Binds chat messages to rows that each hold both a left and a right layout. Only the right one is
 * shown when the message's sender id equals the logged-in user id read from the user-info bridge,
 * and the left one for any other sender. Avatar URLs and the friend's nickname are not known at
 * construction; the activity supplies them once through setInfo, and isInfoSet reports whether
 * that has happened. Binding a friend row records its sender in mFUserId, which the shared avatar
 * click listener then passes, with the nickname, to OthersActivity.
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
import com.seldelix.android.bridge.http.reponse.message.Message;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 私信-聊天详情
 */
public class PrivateChatListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The same list object the activity fills; this adapter only reads from it.
	 */
	private ArrayList<Message> messages;
	// user信息
	private final int mUserId;
	/**
	 * Overwritten by each friend row that is bound, so it holds the sender of the last such row,
	 * not necessarily of the avatar that was clicked.
	 */
	private int mFUserId;
	private String mfriendNickName;
	// 头像url
	private String mFriendImg;
	private String mMeImg;
	private final ImageLoader mImageLoader;
	/**
	 * Becomes true in setInfo and nothing sets it back to false.
	 */
	private boolean mIsInfoSet;

	public PrivateChatListAdapter(Context context, ArrayList<Message> data) {
		messages = data;
		mContext = context;
		UserInfoManager bridge = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
		// Read once here and compared with each message's sender in getView to pick the side of
		// the row.
		mUserId = bridge.getUserId();
		mImageLoader = ImageLoader.getInstance();
	}

	public void dataChanged() {
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed; callers use the shared list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated without a parent; ViewHolder.get then stores the holder as the view's tag
			// so recycled views can reuse it.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_we_chat, null);
			viewHolder = ViewHolder.get(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}// end if

		Message message = messages.get(position);
		viewHolder.timeText.setText("" + message.getSendTimeDes());
		int userId = message.getSenderId();
		L.l("userId:" + userId + ",mUserId:" + mUserId);
		// Both layouts' visibility is set on every bind because a recycled view may come from a
		// row of the other side.
		if (userId == mUserId) {// 说话的用户为当前用户，显示在右边
			viewHolder.leftLayout.setVisibility(View.GONE);
			viewHolder.rightLayout.setVisibility(View.VISIBLE);
			viewHolder.rightContent.setText(message.getContent());
			mImageLoader.displayImage(mMeImg, viewHolder.rightHead);
		} else {// 说话的用户为好友，显示在左边
			mFUserId = userId;// 保存说话的好友的id
			viewHolder.leftLayout.setVisibility(View.VISIBLE);
			viewHolder.rightLayout.setVisibility(View.GONE);
			// The friend name label is hidden on every left row.
			viewHolder.leftName.setVisibility(View.GONE);
			viewHolder.leftContent.setText(message.getContent());
			mImageLoader.displayImage(mFriendImg, viewHolder.leftHead);
			// The same listener instance is attached to every friend avatar.
			viewHolder.leftHead.setOnClickListener(clickListener);// 给好友头像设置监听，点击跳转到该好友个人信息页面
		}// end if

		return convertView;
	}

	static final class ViewHolder {
		final TextView timeText;
		final RelativeLayout leftLayout;
		final RelativeLayout rightLayout;
		final TextView leftName;
		final TextView leftContent;
		final TextView rightContent;
		final CircleImageView leftHead;
		final CircleImageView rightHead;

		private ViewHolder(View view) {
			timeText = (TextView) view.findViewById(R.id.time_item_we_chat);
			leftLayout = (RelativeLayout) view.findViewById(R.id.item_we_chat_left);
			rightLayout = (RelativeLayout) view.findViewById(R.id.item_we_chat_right);

			leftName = (TextView) view.findViewById(R.id.name_item_we_chat_left);
			leftContent = (TextView) view.findViewById(R.id.content_item_we_chat_left);
			rightContent = (TextView) view.findViewById(R.id.content_item_we_chat_right);

			leftHead = (CircleImageView) view.findViewById(R.id.photofolow_head_left);
			rightHead = (CircleImageView) view.findViewById(R.id.photofolow_head_right);
			// Storing the holder as the tag is what lets getView find it again on a recycled view.
			view.setTag(this);
		}// end private constructor

		public static ViewHolder get(View view) {
			// Returns the existing holder when the view already has one, so the view lookups run
			// only once per view.
			return (view.getTag() instanceof ViewHolder) ? (ViewHolder) view.getTag() : new ViewHolder(view);
		}// end static method
	}// end static class ViewHolder

	public boolean isInfoSet() {
		return mIsInfoSet;
	}// end method

	public void setInfo(String friendImg, String meImg, String friendNickName) {
		// Later calls would overwrite these values, but the activity calls this only while
		// isInfoSet is false.
		mIsInfoSet = true;
		mFriendImg = friendImg;
		mMeImg = meImg;
		mfriendNickName = friendNickName;
	}// end method

	// 头像点击监听
	private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.photofolow_head_left:
				Intent intent = new Intent(mContext, OthersActivity.class);
				// Brings an existing OthersActivity instance to the front instead of stacking a
				// new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// Uses the last bound friend id; see mFUserId.
				intent.putExtra("userId", mFUserId);
				intent.putExtra("userName", mfriendNickName);
				mContext.startActivity(intent);
				break;

			default:
				break;
			}// end switch
		}// end method
	};// end listener
}
