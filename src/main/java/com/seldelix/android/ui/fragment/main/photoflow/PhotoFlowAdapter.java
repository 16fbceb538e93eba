/*
 * Feeds a list of AttentionPhotos into list rows, one item_photoflow layout per photo, and turns
 * taps on those rows into screen launches and like or follow actions. getView inflates a row once,
 * caches its child views in a ViewHolder kept as the row's tag, and calls ViewHolder.setData for
 * each position it is asked to draw. Each holder keeps the photo it last bound and shares one
 * click listener and one long-click listener across its views, so a tap always acts on the current
 * photo. Like and follow taps change the photo object in place and then call notifyDataSetChanged,
 * which rebinds every visible row from the changed data. The refresh, append, prepend and delete
 * methods edit the shared list and then also call notifyDataSetChanged.
 */
package com.seldelix.android.ui.fragment.main.photoflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldelix.android.R;
import com.seldelix.android.biz.index.AttentionUserlistBiz;
import com.seldelix.android.biz.index.PhotoFlowClickCallback;
import com.seldelix.android.biz.index.PraiseBiz;
import com.seldelix.android.biz.photoflow.PhotoFlowBizFactory;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.reponse.index.AttentionComments;
import com.seldelix.android.bridge.http.reponse.index.AttentionPhotos;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.bridge.util.TagUtil;
import com.seldelix.android.ui.activity.PicActivity;
import com.seldelix.android.ui.activity.camera.TakePhotoActivity;
import com.seldelix.android.ui.activity.index.AttentionUserlistActivity;
import com.seldelix.android.ui.activity.index.CommentActivity;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.activity.reward.SingleTaskActivity;
import com.seldelix.android.ui.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoFlowAdapter
    extends BaseAdapter
{

    /**
     * Built once in the constructor from mContext and reused to inflate every new row.
     */
    private LayoutInflater inflater;

    private Context mContext;

    private AttentionUserlistBiz attentionUserBiz;

    /**
     * Holds the list the caller passed in, not a copy, so changes made here are seen by the caller
     * and changes made there are seen here.
     */
    ArrayList<AttentionPhotos> photos;

    /**
     * May be null; only the "more" button uses it, and that use checks for null first.
     */
    private PhotoFlowClickCallback callback;

    /**
     * The signed-in user's id, read once in the constructor; setData compares it with each photo's
     * owner to hide the follow button on the user's own photos.
     */
    private int userId;

    /**
     * Caches one row's child views and binds a photo to them. It is an inner class, not a static
     * one, so its listeners can reach the adapter's context, callback and business objects.
     */
    public class ViewHolder
    {

        private LinearLayout commentLayout;

        /**
         * The photo bound last by setData. The listeners read it when a tap happens, not when they
         * are made, so a recycled row acts on the photo it shows now.
         */
        private AttentionPhotos attp;

        CircleImageView head; //头像

        ImageView attention; //关注

        ImageView filter; //滤镜

        TextView name; //昵称

        TextView time; //发布时间

        ImageView pic; //照片

        TextView des; //话题

        TextView dayStar; //星闻

        TextView activity; // 参与活动

        TextView station; //加入站点

        TextView choice; // 精选

        TextView award; // 获奖

        TextView praise; //点赞

        LinearLayout comments; //评论内容

        TextView commentsNum; //评论个数

        ImageView more; //更多

        ImageView addPraise; //点赞

        ImageView message; //评论

        /**
         * One listener shared by all the tappable views in the row; it picks the action from the
         * id of the view that was tapped.
         */
        private OnClickListener clickListener = new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.photofolow_head:
                        Intent mintent = new Intent(mContext, OthersActivity.class);
                        mintent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        mintent.putExtra("userId", attp.getUserId());
                        mintent.putExtra("userName",attp.getNickname());
                        mContext.startActivity(mintent);
                        break;
                    case R.id.photofolow_attention:
                        // Both branches make the same attentionShooter call, so the server action
                        // depends only on the user id. The local flag is flipped so the redraw
                        // below shows the new follow icon through setAttention.
                        if (attp.getFocusFlag() == 1)
                        {
                            attp.setFocusFlag(0);
                            attentionUserBiz.attentionShooter(attp.getUserId()); 
                        }
                        else
                        {
                            attp.setFocusFlag(1);
                            attentionUserBiz.attentionShooter(attp.getUserId()); 
                        }
                        PhotoFlowAdapter.this.notifyDataSetChanged();
                        break;
                    case R.id.photofolow_filter:
                        Intent intent = new Intent(mContext, TakePhotoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("effect", attp.getEffect());
                        mContext.startActivity(intent);
                        break;
                    case R.id.photofolow_pic:
                        Intent intent2 = new Intent(mContext, PicActivity.class);
                        intent2.putExtra("path", attp.getImg2());
                        mContext.startActivity(intent2);
                        break;
                    case R.id.photofolow_activity:
                        Intent current = new Intent(mContext, SingleTaskActivity.class);
                        current.putExtra("activityId", attp.getActivityId());
                        current.putExtra("name", attp.getActivityName());
                        mContext.startActivity(current);
                        break;
                    case R.id.photofolow_station:
                        Intent station = new Intent(mContext, SingleTaskActivity.class);
                        // A station opens the same SingleTaskActivity as an activity does, and its
                        // id goes under the same "activityId" key.
                        station.putExtra("activityId", attp.getStationId());
                        station.putExtra("name", attp.getStationName());
                        mContext.startActivity(station);
                        break;
                    case R.id.photofolow_praise:
                        Intent praise = new Intent(mContext, AttentionUserlistActivity.class);
                        praise.putExtra("photoid", attp.getPhotoId());
                        praise.putExtra("count", attp.getPraises());
                        mContext.startActivity(praise);
                        break;
                    // Tapping the comment block and tapping the message icon both open the comment
                    // screen for this photo.
                    case R.id.photofolow_commonts_layout:
                    case R.id.photofolow_message:
                        Intent comments = new Intent(mContext, CommentActivity.class);
                        comments.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        comments.putExtra("photoId", attp.getPhotoId());
                        comments.putExtra("topicId", attp.getTopicId());
                        mContext.startActivity(comments);
                        break;
                    case R.id.photofolow_more:
                        if(callback!=null)
                            callback.onMoreClick(attp);
                        break;
                    case R.id.photofolow_add_parse:
                        // The like count and flag are changed in place right after the call. The
                        // redraw then shows the new heart through setAddPraise and the new count
                        // through setPaise. For example, 5 likes with flag 0 become 6 with flag 1.
                        if(attp.getPraiseFlag()==1){
                            mPraiseBiz.cancelPraise(attp.getPhotoId());
                            attp.setPraises(attp.getPraises()-1);
                            attp.setPraiseFlag(0);
                        }else{
                            mPraiseBiz.praise(attp.getPhotoId(),attp.getTopicId());
                            attp.setPraises(attp.getPraises()+1);
                            attp.setPraiseFlag(1);
                        }
                        PhotoFlowAdapter.this.notifyDataSetChanged();
                        break;
                }

            }
        };

        /**
         * Set on the photo as a quick way to like it; a long press on a photo that is already
         * liked only shows a toast.
         */
        private OnLongClickListener onLongClickListener = new OnLongClickListener()
        {

            @Override
            public boolean onLongClick(View v)
            {
                if(attp.getPraiseFlag()==1){
                    Toast toast = Toast.makeText(mContext, "已赞过啦！", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }else{
                    mPraiseBiz.praise(attp.getPhotoId(),attp.getTopicId());
                    attp.setPraises(attp.getPraises()+1);
                    attp.setPraiseFlag(1);
                    Toast toast = Toast.makeText(mContext, "      点赞成功！    ", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    // The heart goes to the left of the text. A text toast has no view of its own
                    // (getView() is null when the app targets Android 11 or later), so the row of
                    // heart and text is made here and set as the toast's view.
                    LinearLayout toastView = new LinearLayout(mContext);
                    TextView toastText = new TextView(mContext);
                    toastText.setText("      点赞成功！    ");
                    toastView.addView(toastText);
                    toast.setView(toastView);
                    ImageView imageCodeProject = new ImageView(mContext);
                    imageCodeProject.setImageResource(R.drawable.photofolow_pic_heart);
                    // Index 0 puts the heart before the text that was added first.
                    toastView.addView(imageCodeProject, 0);
                    toast.show();
                }
                PhotoFlowAdapter.this.notifyDataSetChanged();
                // Returning true marks the long press as handled, so Android does not also fire a
                // normal click and open PicActivity.
                return true;
            }
        };

        //设置头像
        private void setHead(String photo)
        {
            // The image loads through the shared ImageLoader; the listener is set again on every
            // bind, and re-setting it is harmless because there is only one listener per holder.
            ImageLoader.getInstance().displayImage(photo, head);
            head.setOnClickListener(clickListener);
        }

        //设置关注
        private void setAttention(int focusFlag)
        {
            if (focusFlag == 1)
            {
                attention.setImageResource(R.drawable.btn_select_active);
            }
            else
            {
                attention.setImageResource(R.drawable.btn_add_gray);
            }
            // The icon only reflects focusFlag; the click itself is handled by the attention case
            // of clickListener.
            attention.setOnClickListener(clickListener);
        }

        //设置滤镜
        private void setFilter(String filterTxt)
        {
            // The click listener is attached only when an effect exists, since the effect string
            // is what is passed on to TakePhotoActivity.
            if (!TextUtils.isEmpty(filterTxt))
            {
                filter.setVisibility(View.VISIBLE);
                filter.setOnClickListener(clickListener);
            }else{
                // An empty effect hides the filter icon and frees its space.
                filter.setVisibility(View.GONE);
            }
        }

        //设置昵称和发布时间 
        private void setNameTime(String ninkName, String timeDes, int choiceFlag)
        {
            name.setText(ninkName);
            if (choiceFlag == 1)
            {
                time.setText(timeDes);
            }
            else
            {
                time.setText(timeDes);
            }
        }

        //设置照片
        private void setImage(String pic)
        {
            ImageLoader.getInstance().displayImage(pic, this.pic);
            this.pic.setOnClickListener(clickListener);
        }

        //设置话题
        private void setDes(String des,final int photoId, final int USERID)
        {
            // Cleared first because rows are recycled; if the description were empty, the previous
            // photo's text would otherwise stay on screen.
            this.des.setText("");
            if (!TextUtils.isEmpty(des))
            {
                // A space is added to the end before the text goes to TagUtil. The first callback
                // handles tag spans and opens a tag-filtered photo flow; the second handles name
                // spans and opens that user's page.
                this.des.append(TagUtil.getTagSpannableString2(des+" ", 
                        new TagUtil.OnSpanTagClick()
                        { 
                    @Override public void onSpanTagClick(String title)
                    {
                        Intent intent =
                                new Intent(PhotoFlowAdapter.this.mContext, PhotoFlowActivity.class);
                        Log.d("flow", "new");
                        intent.putExtra("type", PhotoFlowBizFactory.PHOTOFLOW_TYPE_TAG_NOPHOTOID);
                        intent.putExtra("tag", title);
                        PhotoFlowAdapter.this.mContext.startActivity(intent);
                    }
                },new TagUtil.OnSpanTagClick()
                        { 
                    @Override 
                    public void onSpanTagClick(String title)
                    {
                        Intent intent =
                                new Intent(PhotoFlowAdapter.this.mContext, OthersActivity.class);
                        // Only the nickname is known: OthersActivity looks the user up by it.
                        intent.putExtra("userName",title );
                        PhotoFlowAdapter.this.mContext.startActivity(intent); 
                        
                    }
             }
                
                ));
                // Without LinkMovementMethod the clickable spans would not respond to touches.
                this.des.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        //设置星闻
        private void setDayStar(AttentionPhotos item)
        {
            if (item.getStarFlag() == 1)
            {
                this.dayStar.setVisibility(View.VISIBLE);
                // Only the intro part after the comma is greyed. For example, a date of "Today"
                // and an intro of "X" give "Today,X", and the colour runs from index 6 to 7.
                String title = item.getStarDateDes() + "," + item.getStarIntro();
                SpannableString sp = new SpannableString(title);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), (item.getStarDateDes() + ",").length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                this.dayStar.setText("");
                this.dayStar.append(sp);
            }
            else
            {
                this.dayStar.setVisibility(View.GONE);
            }
        }

        //设置参与活动
        private void setActivity(AttentionPhotos item)
        {
            if (item.getActivityId() > 0)
            {
                // Everything after the first "与" in the name is shown in bold. If there is no "与",
                // indexOf gives -1 and substring(0) keeps the whole name; for example, "参与ABC"
                // becomes "参与 <b>ABC</b>".
                StringBuilder s = new StringBuilder(item.getActivityName());
                this.activity.setVisibility(View.VISIBLE);
                this.activity.setTextColor(Color.parseColor("#999999"));
                this.activity.setText(Html.fromHtml("参与 <b>" + s.substring(s.indexOf("与") + 1) + "</b>"));
            }
            else
            {
                this.activity.setVisibility(View.GONE);
            }
        }

        //加入站点
        private void setStation(AttentionPhotos item)
        {
            if (item.getStationId() > 0)
            {
                // Works the same way as setActivity, but cuts the station name after the first
                // "入".
                StringBuilder s = new StringBuilder(item.getStationName());
                this.station.setVisibility(View.VISIBLE);
                this.station.setTextColor(Color.parseColor("#999999"));
                this.station.setText(Html.fromHtml("加入 <b>" + s.substring(s.indexOf("入") + 1) + "</b>"));
            }
            else
            {
                this.station.setVisibility(View.GONE);
            }
        }

        //设置精选
        private void setChoice(AttentionPhotos item)
        {
            // Any positive choiceFlag shows the fixed banner; the other flags in this class are
            // compared with exactly 1.
            if (item.getChoiceFlag() > 0)
            {
                this.choice.setVisibility(View.VISIBLE);
                this.choice.setText("哇哇！照片被精选啦。好在哪里呢？");
            }
            else
            {
                this.choice.setVisibility(View.GONE);
            }
        }

        //设置获奖
        private void setAward(AttentionPhotos item)
        {
            if (item.getAwardFlag() == 1)
            {
                this.award.setVisibility(View.VISIBLE);
                this.award.setText(item.getAwardPrize());
            }
            else
            {
                this.award.setVisibility(View.GONE);
            }
        }

        private void setPaise(int number)
        {
            // The colour span covers only the digits of the count. For example, 12 gives "12个赞"
            // with the span on indices 0 to 2.
            String title = number + "个赞";
            SpannableString sp = new SpannableString(title);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, (number + "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.praise.setText("");
            this.praise.append(sp);
            this.praise.setOnClickListener(clickListener);
        }

        private void setCommentNum(int number)
        {
            this.commentsNum.setText("全部" + number + "留言");
        }

        //设置留言
        private void setComments(ArrayList<AttentionComments> comments, Context context)
        {
            // Comment views from the row's previous photo are removed first, because the row may
            // be recycled.
            this.comments.removeAllViews();
            // A null list hides the block and removes its click handling. An empty, non-null list
            // leaves the block visible with no lines and still clickable.
            if (comments == null)
            {
                this.comments.setVisibility(View.GONE);
                this.commentLayout.setOnClickListener(null);
            }
            else
            {
                this.comments.setVisibility(View.VISIBLE);
                for (AttentionComments comment : comments)
                {
                    TextView textView = new TextView(context);
                    textView.setTextColor(Color.parseColor("#999999"));
                    textView.setPadding(0, (int) context.getResources().getDimension(R.dimen.dp5),
                            0, 0);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setText("");
                    textView.setSingleLine();
                    // The nickname gets its own darker colour only when it is present; two spaces
                    // then separate it from the content that TagUtil formats.
                    if (!TextUtils.isEmpty(comment.getNickname()))
                    {
                        SpannableString sp = new SpannableString(comment.getNickname());
                        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, comment.getNickname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.append(sp);
                    }
                    textView.append("  ");
                    textView.append(TagUtil.getCommentSpannableString(comment.getContent()));
                    this.comments.addView(textView);
                }
                this.commentLayout.setOnClickListener(clickListener);
            }
        }

        private void setAddPraise(int flag)
        {
            // A flag of 0 shows the empty heart; any other value shows the liked heart.
            if(flag==0){
                this.addPraise.setImageResource(R.drawable.btn_heart_hollow); 
            }else{
                this.addPraise.setImageResource(R.drawable.btn_heart_hollow_up); 
            }
        }

        /**
         * The entry point for drawing a row. attp is set first because every listener reads it,
         * and each helper below sets both visibility and content so no state from a recycled row
         * is left behind.
         */
        public void setData(AttentionPhotos item, Context context)
        {
            this.attp = item;
            if (userId == item.getUserId())
            {
                // INVISIBLE, not GONE, so the header keeps the same layout whether or not the
                // follow button shows.
                attention.setVisibility(View.INVISIBLE);
            }
            else
            {
                attention.setVisibility(View.VISIBLE);
            }
            setHead(item.getAvatar());
            setAttention(item.getFocusFlag());
            setFilter(item.getEffect());
            setNameTime(item.getNickname(), item.getAddTimeDes(), item.getChoiceFlag());
            setImage(item.getImg2());
            Log.d("click", "attp.getIntro()="+item.getIntro()+",attp.getPhotoId="+item.getPhotoId());
            setDes(item.getIntro(),item.getPhotoId(),item.getUserId());
            setDayStar(item);
            setActivity(item);
            setStation(item);
            setChoice(item);
            setAward(item);
            setPaise(item.getPraises());
            setCommentNum(item.getComments());
            setComments(item.getCommentList(), context);
            setAddPraise(item.getPraiseFlag());
            
            // These listeners are set on every bind; the ones for head, filter, pic, praise and
            // the comment block are set inside the helpers above.
            this.more.setOnClickListener(clickListener);
            this.addPraise.setOnClickListener(clickListener);
            this.activity.setOnClickListener(clickListener);
            this.station.setOnClickListener(clickListener);
            this.message.setOnClickListener(clickListener);
            this.pic.setOnLongClickListener(onLongClickListener);
        }
    }

    /**
     * The list is kept by reference and may be null; getCount treats null as an empty list.
     */
    public PhotoFlowAdapter(Context mContext, ArrayList<AttentionPhotos> photos, PhotoFlowClickCallback callback)
    {
        this.photos = photos;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.callback = callback;
        this.mPraiseBiz = new PraiseBiz();
        this.attentionUserBiz = new AttentionUserlistBiz(mContext);
        // The bridge is looked up by key and cast to UserInfoManager; the id is fetched only here.
        userId = ((UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO"))
                .getUserId();
    }

    /**
     * Declared after the constructor, which assigns it; the ViewHolder listeners use it for like
     * and unlike calls.
     */
    private PraiseBiz mPraiseBiz;
    public void refreshData(ArrayList<AttentionPhotos> photos)
    {
        // The old list is emptied in place before the reference is swapped, so any other code
        // holding that old list sees it emptied too.
        if (this.photos != null)
        {
            this.photos.clear();
        }
        this.photos = photos;
        this.notifyDataSetChanged();
    }

    public void addMoreData(ArrayList<AttentionPhotos> photos)
    {
        // With no list yet, the given list is adopted as is; otherwise its items are appended to
        // the end.
        if (this.photos == null)
        {
            this.photos = photos;
        }
        else
        {
            this.photos.addAll(photos);
        }
        this.notifyDataSetChanged();
    }

    public void addFrontMoreData(ArrayList<AttentionPhotos> photos)
    {
        if (this.photos == null)
        {
            this.photos = photos;
        }
        else
        {
            // Inserting at index 0 keeps the new items in their given order, ahead of the existing
            // ones.
            this.photos.addAll(0, photos);
        }
        this.notifyDataSetChanged();
    }

    public void deletePhoto(int photoId)
    {
        if (photos != null && !photos.isEmpty())
        {
            // Only the first photo with this id is removed. The break must follow the removal,
            // because a for-each loop over an ArrayList throws ConcurrentModificationException if
            // it goes on after the list is changed.
            for (AttentionPhotos photo : photos)
            {
                if (photoId == photo.getPhotoId())
                {
                    photos.remove(photo);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Returns the index of the first photo with this id. A null list, an id of 0 and an id not
     * found all return 0, which is the same as the first position.
     */
    public int getCurPoi(int photoId){
        if(this.photos==null||photoId==0){
            return 0;
        }
        for(int i=0;i<photos.size();i++){
            if(photos.get(i).getPhotoId()==photoId){
                return i;
            }
        }
        return 0;
    }
    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list view draws nothing rather than failing.
        return this.photos == null ? 0 : this.photos.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position number itself, not the photo at that position.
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
        ViewHolder holder;
        // A new row is inflated and its views are looked up only when there is no recycled view; a
        // recycled view brings its holder back through its tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_photoflow, null);
            holder.head = (CircleImageView) convertView.findViewById(R.id.photofolow_head);
            holder.attention = (ImageView) convertView.findViewById(R.id.photofolow_attention);
            holder.filter = (ImageView) convertView.findViewById(R.id.photofolow_filter);
            holder.name = (TextView) convertView.findViewById(R.id.photofolow_name);
            holder.time = (TextView) convertView.findViewById(R.id.photofolow_time);
            holder.pic = (ImageView) convertView.findViewById(R.id.photofolow_pic);
            holder.des = (TextView) convertView.findViewById(R.id.PhotoFlowActivity);
            holder.dayStar = (TextView) convertView.findViewById(R.id.photofolow_daystar);
            holder.activity = (TextView) convertView.findViewById(R.id.photofolow_activity);
            holder.station = (TextView) convertView.findViewById(R.id.photofolow_station);
            holder.choice = (TextView) convertView.findViewById(R.id.photofolow_choice);
            holder.award = (TextView) convertView.findViewById(R.id.photofolow_award);
            holder.praise = (TextView) convertView.findViewById(R.id.photofolow_praise);
            holder.comments = (LinearLayout) convertView.findViewById(R.id.photofolow_commonts);
            holder.commentsNum = (TextView) convertView.findViewById(R.id.photofolow_commonts_num);
            holder.more = (ImageView) convertView.findViewById(R.id.photofolow_more);
            holder.addPraise = (ImageView) convertView.findViewById(R.id.photofolow_add_parse);
            holder.message = (ImageView) convertView.findViewById(R.id.photofolow_message);
            holder.commentLayout =
                    (LinearLayout) convertView.findViewById(R.id.photofolow_commonts_layout);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding happens on every call, for new and recycled rows alike, so each row shows the
        // photo at its current position.
        holder.setData(photos.get(position), mContext);
        return convertView;
    }
}
