/*
 * Displays chat group sessions as list rows for ChatGroupActivity. It reads from the list it was
 * given, so callers change that list and then call dataChanged. Each row shows an unread badge,
 * the group name with its member count, the last message and the last sender's avatar. A row's
 * views are cached in a ViewHolder kept in the row's tag.
 */
package com.seldelix.android.ui.activity.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.http.reponse.message.ChatGroupSession;
import com.seldelix.android.ui.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 群聊  adapter
 */
public class ChatGroupListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ChatGroupSession> mSessions;

    private final ImageLoader mImageLoader;

    public ChatGroupListAdapter(Context context, ArrayList<ChatGroupSession> sessions) {
        this.mContext = context;
        this.mSessions = sessions;
        this.mImageLoader = ImageLoader.getInstance();
    }

    public void dataChanged() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (mSessions != null) ? mSessions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mSessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; ChatGroupActivity fetches items by position through getItem.
        return 0;
    }

    final static class ViewHolder {
        final TextView msgCountView;
        final TextView nameView;
        final TextView wordView;
        final CircleImageView headView;

        private ViewHolder(View convertView) {
            this.msgCountView = (TextView) convertView.findViewById(R.id.msg_counts);
            this.nameView = (TextView) convertView.findViewById(R.id.name);
            this.wordView = (TextView) convertView.findViewById(R.id.word);
            this.headView = (CircleImageView) convertView.findViewById(R.id.head);
            convertView.setTag(this);
        }

        /**
         * Returns the holder already stored in the view's tag, or creates one, and the constructor
         * stores the new holder there.
         */
        public static ViewHolder get(View convertView) {
            return ((convertView.getTag() instanceof ViewHolder) ? (ViewHolder) convertView
                    .getTag() : new ViewHolder(convertView));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_list_char_group, null);
            // New rows get their holder through ViewHolder.get; recycled rows already carry it in
            // their tag.
            holder = ViewHolder.get(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatGroupSession session = mSessions.get(position);

        // The badge appears only for a positive count; otherwise it is emptied and set GONE so it
        // takes no space. The count is concatenated into a String before setText.
        if (session.getUnreads() > 0) {
            holder.msgCountView.setVisibility(View.VISIBLE);
            holder.msgCountView.setText("" + session.getUnreads());
        } else {
            holder.msgCountView.setText("");
            holder.msgCountView.setVisibility(View.GONE);
        }
        // A group named Hiking with getGroupUsers 12 is shown as "Hiking (12)".
        holder.nameView.setText(session.getGroupName() + " (" + session.getGroupUsers() + ")");
        holder.wordView.setText("" + session.getLastMsg());
        // Set on every bind, replacing whatever image a recycled row was showing.
        mImageLoader.displayImage(session.getLastSenderAvatar(), holder.headView);
        return convertView;
    }

}
