/*
 * Feeds a list view with one row per recommended tag, showing the tag name, subscriber count, up
 * to four thumbnails and a subscribe button. Lists arrive through the constructor, addMoreData or
 * refreshData, and getView hands the tag at each position to a reused ViewHolder. The holder's
 * shared click listener opens PhotoFlowActivity for header and thumbnail clicks. For the button it
 * flips the tag's subFlag, sends the matching commit or cancel call through CommitRecomtagCoverBiz
 * and redraws the list so the button follows the new flag.
 */
package com.seldelix.android.ui.fragment.main.Index;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.login.register.CommitRecomtagCoverBiz;
import com.seldelix.android.biz.photoflow.PhotoFlowBizFactory;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.reponse.index.SubscribePhoto;
import com.seldelix.android.bridge.http.reponse.index.SubscribeTags;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.bridge.util.Uiutils;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class RecomSubscribeAdapter extends BaseAdapter
{
    /**
     * Backing list; null means zero rows. Held by reference, so the caller's list is the one that
     * addMoreData grows and refreshData clears.
     */
    ArrayList<SubscribeTags> tags;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Pixel height of the thumbnail strip, set once in the constructor and reapplied on each bind.
     */
    private int imgageHeight;
    /**
     * One request object, made with the adapter and shared by every row's subscribe button.
     */
    private CommitRecomtagCoverBiz mRecomtagBiz;

    public RecomSubscribeAdapter(Context context, ArrayList<SubscribeTags> cs, int screenWidth)
    {
        tags = cs;
        this.mContext = context;
        mRecomtagBiz = new CommitRecomtagCoverBiz(context);
        inflater = LayoutInflater.from(context);
        // Removes 32dp from the screen width and divides by four thumbnails; a 720 px screen where
        // dip2px returns 64 gives (720 - 64) / 4 = 164 px.
        imgageHeight = (screenWidth - Uiutils.dip2px(mContext, 32)) / 4;
    }


    public void addMoreData(ArrayList<SubscribeTags> data)
    {
        // Adopts data itself when nothing is held yet, otherwise appends it; data must be non-null
        // once a list exists, since addAll on null throws.
        if (tags == null)
        {    tags = data;}
        else
        {    tags.addAll(data);}
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the SubscribeTags at that position.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // Views are looked up only for a newly inflated row, including the subscribe button under
        // R.id.right; recycled rows reuse the holder stored in the view tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_recom_subscribe, null);
            holder.jumpLayout = (RelativeLayout) convertView.findViewById(R.id.jumplayout);
            holder.tagName = (TextView) convertView.findViewById(R.id.tag_name);
            holder.tagCount = (TextView) convertView.findViewById(R.id.tag_count);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.image_layout);
            holder.image2 = (ImageView) convertView.findViewById(R.id.image2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.image3);
            holder.image4 = (ImageView) convertView.findViewById(R.id.image4);
            holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
            holder.subscribeButton = (TextView) convertView.findViewById(R.id.right);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for every row, new or recycled, so setData must reset all per-row state, including
        // the button's look.
        holder.setData(tags.get(position), mContext);
        return convertView;
    }


    public class ViewHolder
    {
        RelativeLayout jumpLayout;
        TextView tagName;
        TextView tagCount;
        LinearLayout imageLayout;
        ImageView image1;
        ImageView image2;
        ImageView image3;
        ImageView image4;
        TextView subscribeButton;
        /**
         * Overwritten by each setData and read at click time, so the listener always works on the
         * tag the row currently shows.
         */
        private SubscribeTags tag;
        /**
         * Shared by the header, four thumbnails and the button, branching on view id. A thumbnail
         * only carries this listener when the list has a photo at that index, so get(N) stays in
         * range.
         */
        private View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.image1:
                        jumptoPhotoFlow(tag.getPhotoList().get(0));
                        break;
                    case R.id.image2:
                        jumptoPhotoFlow(tag.getPhotoList().get(1));
                        break;
                    case R.id.image3:
                        jumptoPhotoFlow(tag.getPhotoList().get(2));
                        break;
                    case R.id.image4:
                        jumptoPhotoFlow(tag.getPhotoList().get(3));
                        break;
                    case R.id.jumplayout:
                        Intent intent = new Intent(mContext, PhotoFlowActivity.class);
                        // The header click passes the tag with no photo id, and REORDER_TO_FRONT
                        // reuses an existing PhotoFlowActivity in the task rather than stacking
                        // another.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_TAG_NOPHOTOID);
                        intent.putExtra("tag", tag.getTag());
                        mContext.startActivity(intent);
                        break;
                    case R.id.right:
                        // The user id comes from the bridge registered under this key, fetched
                        // again on each button click.
                        UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
                        // subFlag 1 counts as subscribed and any other value as not subscribed, so
                        // such a click sets it to 1 and sends the commit call. The local flag is
                        // changed before and apart from the request.
                        if (tag.getSubFlag() == 1)
                        {
                            tag.setSubFlag(0);
                            mRecomtagBiz.cancelRecomtag( userInfoManager.getUserId(),
                                    tag.getTag());
                        }
                        else
                        {
                            tag.setSubFlag(1);
                            mRecomtagBiz.commitRecomtagCover(userInfoManager.getUserId(),
                                    tag.getTag());
                        }
                        // Redrawing the whole list makes setData repaint this button's text and
                        // background from the flipped flag.
                        RecomSubscribeAdapter.this.notifyDataSetChanged();
                        break;
                }
            }
        };

        /**
         * Unlike the header click, which uses the no-photo-id type, this passes PHOTOFLOW_TYPE_TAG
         * together with the tapped photo's id as picId.
         */
        private void jumptoPhotoFlow(SubscribePhoto subscribePhoto)
        {
            Intent intent = new Intent(mContext, PhotoFlowActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_TAG);
            intent.putExtra("tag", tag.getTag());
            intent.putExtra("picId", subscribePhoto.getPhotoId());
            mContext.startActivity(intent);
        }

        public void setData(SubscribeTags tag, Context context)
        {
            this.tag = tag;
            // A new LayoutParams on every bind sets the strip to full width and imgageHeight
            // regardless of what the recycled row held.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgageHeight);
            imageLayout.setLayoutParams(linearParams);
            tagName.setText(tag.getTag());
            tagCount.setText("  / " + tag.getSubs() + "人订阅");
            // Thumbnail listeners are cleared first so an empty slot in this tag cannot open a
            // photo of the tag the recycled row showed before.
            image1.setOnClickListener(null);
            image2.setOnClickListener(null);
            image3.setOnClickListener(null);
            image4.setOnClickListener(null);
            jumpLayout.setOnClickListener(clickListener);
            // A null photo list only blanks the four cells; a non-null list fills and enables each
            // slot that has a photo and empties the rest.
            if (tag.getPhotoList() != null)
            {
                int picCount = tag.getPhotoList().size();
                if (picCount > 0)
                {
                    ImageLoader.getInstance().displayImage(tag.getPhotoList().get(0).getImg4(), image1);
                    image1.setOnClickListener(clickListener);
                }
                else
                {
                    // Cancelling before clearing stops a load started for the previous tag from
                    // landing in this empty slot; with three photos, only slot four is cancelled,
                    // cleared and left without a listener.
                    ImageLoader.getInstance().cancelDisplayTask(image1);
                    image1.setImageResource(0);
                }
                if (picCount > 1)
                {
                    ImageLoader.getInstance().displayImage(tag.getPhotoList().get(1).getImg4(), image2);
                    image2.setOnClickListener(clickListener);
                }
                else
                {
                    ImageLoader.getInstance().cancelDisplayTask(image2);
                    image2.setImageResource(0);
                }
                if (picCount > 2)
                {
                    ImageLoader.getInstance().displayImage(tag.getPhotoList().get(2).getImg4(), image3);
                    image3.setOnClickListener(clickListener);
                }
                else
                {
                    ImageLoader.getInstance().cancelDisplayTask(image3);
                    image3.setImageResource(0);
                }
                if (picCount > 3)
                {
                    ImageLoader.getInstance().displayImage(tag.getPhotoList().get(3).getImg4(), image4);
                    image4.setOnClickListener(clickListener);
                }
                else
                {
                    ImageLoader.getInstance().cancelDisplayTask(image4);
                    image4.setImageResource(0);
                }
            }
            else
            {
                image1.setImageResource(0);
                image2.setImageResource(0);
                image3.setImageResource(0);
                image4.setImageResource(0);
            }

            // subFlag 1 shows the cancel label on bg_subscribe_yes; any other value shows the
            // padded subscribe label on bg_subscribe_no.
            if (tag.getSubFlag() == 1)
            {
                subscribeButton.setText("取消订阅");
                subscribeButton.setBackgroundResource(R.drawable.bg_subscribe_yes);
            }
            else
            {
                subscribeButton.setText("    订阅    ");
                subscribeButton.setBackgroundResource(R.drawable.bg_subscribe_no);
            }
            // The button listener is reattached each bind; it reads the holder's current tag when
            // clicked.
            subscribeButton.setOnClickListener(clickListener);
        }

    }


    /**
     * Clears the old list in place and then adopts cs by reference; a null cs leaves zero rows.
     */
    public void refreshData(ArrayList<SubscribeTags> cs)
    {
        if (tags != null)
        {    tags.clear();}
        tags = cs;
        this.notifyDataSetChanged();
    }
}
