/*
 * Shows a list of comments as rows, each with the author's avatar, name, time and text. getView
 * inflates a new row or reuses an old one and gets its ViewHolder from the view's tag. It then
 * gives the holder this adapter's context and the row's comment before filling the views. Each
 * holder handles its own clicks: the avatar, the name and tagged names in the text open
 * OthersActivity, and the reply button hands the comment's author to the hosting CommentActivity.
 * Holders are reused across rows, so every bind must reset the comment and context before a click
 * reads them.
 */
package com.seldelix.android.ui.activity.index;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.bridge.http.reponse.index.Comment;
import com.seldelix.android.bridge.util.TagUtil;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 *         评论list
 * 
 */
public class CommentListAdapter extends BaseAdapter {

    // 上线文
    private final Context mContext;

    // 评论list
    private ArrayList<Comment> mComments;

    // 图片加载
    private final ImageLoader mImageLoader;

    /**
     * Every holder of this adapter uses this adapter's context. The comment list is kept by
     * reference, not copied, so changes to it show only after
     * dataChanged().
     */
    public CommentListAdapter(Context context, ArrayList<Comment> comments) {
        mContext = context;
        this.mComments = comments;
        mImageLoader = ImageLoader.getInstance();
    }

    public void dataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView never indexes into it.
        return mComments != null ? mComments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_comment, null);
            // A new row has no tag yet, so get builds a holder, and the holder's constructor
            // stores itself in the tag; the else branch reads that tag back when the row is
            // reused.
            viewHolder = ViewHolder.get(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Comment comment = mComments.get(position);
        // The holder is a static class with no other link to the adapter, so it gets the context
        // again on every bind.
        viewHolder.mContext = mContext;
        // This must come before setContentText, which reads the word from this comment, and before
        // any click, which reads its ids and names.
        viewHolder.setComment(comment);
        mImageLoader.displayImage(comment.getAvatar(), viewHolder.avatarView);
        // Joining with "" means a null nickname or time shows as the text "null" and does not
        // throw.
        viewHolder.nameView.setText("" + comment.getNickname());
        viewHolder.timeView.setText("" + comment.getAddTimeDes());
        viewHolder.setContentText();
        return convertView;
    }

    /**
     * holder
     * 
     */
    static final class ViewHolder implements View.OnClickListener {
        // 头像
        final CircleImageView avatarView;

        // 回复
        final ImageView replyView;

        // 姓名
        final TextView nameView;

        // 时间
        final TextView timeView;

        // 内容
        final TextView contentView;

        // 评论
        private Comment comment;

        // 所属adapter的上下文
        private Context mContext;

        /**
         * Finds the row's views by id, makes this holder the click listener for the reply button,
         * avatar and name, and tags the row with the holder.
         */
        private ViewHolder(View view) {
            avatarView = (CircleImageView) view.findViewById(R.id.head);
            replyView = (ImageView) view.findViewById(R.id.reply);
            nameView = (TextView) view.findViewById(R.id.name);
            timeView = (TextView) view.findViewById(R.id.time);
            contentView = (TextView) view.findViewById(R.id.content);
            replyView.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            nameView.setOnClickListener(this);
            view.setTag(this);
        }

        /**
         * 
         * @param view 取其标记中的holder，没有则新建
         */
        public static ViewHolder get(View view) {
            // Calling this twice on one view gives back the same holder, because the first call
            // tags the view.
            return view.getTag() instanceof ViewHolder ? (ViewHolder) view.getTag() : new ViewHolder(view);
        }

        /**
         * 
         * 点击回复
         */
        private void sendSomeOne() {
            ((CommentActivity) mContext).addSendTarget(comment.getNickname(), comment.getId());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.head:
                // The avatar and the name share one branch, so both open the same profile.
                case R.id.name:
                    Intent intent0 = new Intent(mContext, OthersActivity.class);
                    // With FLAG_ACTIVITY_REORDER_TO_FRONT, an OthersActivity already in the task
                    // is brought forward instead of a second copy being stacked.
                    intent0.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent0.putExtra("userId", comment.getUserId());
                    intent0.putExtra("userName", comment.getNickname());
                    mContext.startActivity(intent0);
                    break;
                case R.id.reply:
                    // sendSomeOne casts the context to CommentActivity, so this button only works
                    // when the adapter was built with that activity as its context.
                    sendSomeOne();
                    break;
                default:
                    break;
            }
        }

        /**
         * 
         * @param comment 设置评论
         */
        public void setComment(Comment comment) {
            this.comment = comment;
        }
      
        
        public void setContentText(){
        	final String word=comment.getWord();
        	// The text is cleared first because append would otherwise add to the previous row's
        	// text on a reused view.
        	contentView.setText("");
        	//重写了点击事件
        	contentView.append(TagUtil.getCommentSpannableString(word,new TagUtil.OnSpanTagClick() {
				
				@Override
				public void onSpanTagClick(String tagName) {
					// Only the tag's name is known here, so no userId extra is put, unlike the
					// avatar and name click.
					Intent intent0 = new Intent(mContext, OthersActivity.class);
                    intent0.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Only the nickname is known: OthersActivity looks the user up by it.
                    intent0.putExtra("userName", tagName);
                    mContext.startActivity(intent0);
				}
			}));
        	//使span生效；不然点击不了
        	contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        
    }

}
