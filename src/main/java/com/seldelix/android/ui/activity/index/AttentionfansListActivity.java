/*
 * Shows either the users someone follows or the users following them, chosen by the gotoflag
 * extra, with follow buttons and profile links. onCreate works out the user id, falling back to
 * the signed-in user, hands it to AttentionfanslistBiz and requests the first page. The pull
 * handlers of PulltoRefreshBaseActivity request the first or the next page of the same list. Pages
 * return as AttentionfanslistEvent and follow taps as AttentionUserlistEvent through the event
 * bus, each handled on the main thread. The static mInstance gives other code access to the latest
 * live screen.
 */
package com.seldelix.android.ui.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.index.AttentionUserlistBiz;
import com.seldelix.android.biz.index.AttentionfanslistBiz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.AttentionUserlistEvent;
import com.seldelix.android.bridge.eventbus.events.index.AttentionfanslistEvent;
import com.seldelix.android.bridge.http.reponse.index.FocuseInfo;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.ui.activity.PulltoRefreshBaseActivity;
import com.seldelix.android.ui.activity.login.register.RecommendTagActivity;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.fragment.main.Index.AttentionFragment;
import com.seldelix.android.ui.view.CircleImageView;
import com.seldelix.android.ui.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * List of a user's fans or of the users they follow.
 */
public class AttentionfansListActivity extends PulltoRefreshBaseActivity {
    private AttentionfanslistBiz mAttentionFansBiz;
    private AttentionUserlistBiz mFocusBiz;
    private AttentionAdapter mAdapter;
    private TitleBar titleBar;
    /**
     * Values compared with the gotoflag extra: FANS selects the fans list, and any other value
     * selects the followed list.
     */
    public static final int FOCUSE = 6030;
    public static final int FANS = 6040;
    private int userId;
    /**
     * Points at the most recently created instance until it is destroyed.
     */
    public static AttentionfansListActivity mInstance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        EventManager.registEventBus(this);
        setContentView(R.layout.activity_attention_userlist);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAttentionFansBiz = new AttentionfanslistBiz(this);
        mFocusBiz = new AttentionUserlistBiz(this);
        showLoading();
        userId = getIntent().getIntExtra("userId", 0);
        Log.d("fans21", userId + "");
        // 0 is also the default for a missing extra, and it means no user was given, so the list
        // is shown for the signed-in user from the USERINFO bridge.
        if (userId == 0) {
            userId = ((UserInfoManager) BridgeFactory
                    .getBridge("com.seldelix.android.USERINFO")).getUserId();
        }
        // The biz keeps the user id, so later page requests only say whether to load the next
        // page.
        mAttentionFansBiz.setUserId(userId);
        Log.d("fans22", getIntent().getIntExtra("count", 1) + "");

        // Only an exact FANS flag loads fans; a missing flag (-1) or FOCUSE loads the followed
        // list. The count extra only labels the title and defaults to 1.
        if (getIntent().getIntExtra("gotoflag", -1) == FANS) {
            mAttentionFansBiz.getAttentionfansList(false);
            titleBar.setTitle("粉丝(" + getIntent().getIntExtra("count", 1) + ")人");
        } else {
            mAttentionFansBiz.getAttentionFocusList(false);
            titleBar.setTitle("关注(" + getIntent().getIntExtra("count", 1) + ")人 ");
        }

        // The adapter starts with no list, so the view can be attached before the first page
        // arrives; getCount treats null as empty.
        mAdapter = new AttentionAdapter(null);
        initPullToRefreshList();
        mPullToRefreshListView.setAdapter(mAdapter);

    }

    @Override
    protected void pullDownToRefresh() {
        L.i(AttentionFragment.class.getSimpleName(), "pullDownToRefresh");
        if (getIntent().getIntExtra("gotoflag", -1) == FANS) {
            mAttentionFansBiz.getAttentionfansList(false);
        } else {
            mAttentionFansBiz.getAttentionFocusList(false);

        }
    }

    @Override
    protected void pullUpToLoadMore() {
        if (getIntent().getIntExtra("gotoflag", -1) == FANS) {
            mAttentionFansBiz.getAttentionfansList(true);
        } else {
            mAttentionFansBiz.getAttentionFocusList(true);

        }
        L.i(AttentionFragment.class.getSimpleName(), "pullUpToLoadMore");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        EventManager.unRegistEventBus(this);
        // A newer instance may already have replaced mInstance, so it is cleared only while it
        // still points here.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * On success the row at event.postion flips its follow state. For error 101, false is passed,
     * which setAttention ignores, so the row stays as it was.
     */
    public void onEventMainThread(AttentionUserlistEvent event) {
        if (event.isSuccess()) {
            L.d("", "关注成功");
            mAdapter.setAttention(event.postion, true);
        } else if (event.getErrorCode() == 101) {
            mAdapter.setAttention(event.postion, false);
        }
    }

    public void onEventMainThread(AttentionfanslistEvent event) {
        dismissLoading();


        // refreshComplete runs for every result, so a failed or empty page still ends the pull
        // animation.
        refreshComplete();
        if (event.isSuccess()) {

            // An empty or missing page changes nothing, and the earlier rows stay on screen.
            if (event.getResult() == null || event.getResult().getFocuses() == null
                    || event.getResult().getFocuses().size() == 0) {
                L.i(RecommendTagActivity.class.getSimpleName(), "还没有数据");

            } else {
                // A next-page result is appended, while a first-page result replaces all rows.
                if (event.isNext()) {
                    mAdapter.addData(event.getResult().getFocuses());
                } else {
                    mAdapter.setdata(event.getResult().getFocuses());
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class AttentionAdapter extends BaseAdapter {

        private LayoutInflater inflater = getLayoutInflater();
        private ArrayList<FocuseInfo> list;
        // 1 when showing followed users: the follow button is hidden then
        private int FocusIf;

        AttentionAdapter(ArrayList<FocuseInfo> str) {
            this.list = str;
            // Only an exact FOCUSE flag hides the follow button. With no gotoflag extra, the
            // followed list is loaded and the button stays visible.
            if (getIntent().getIntExtra("gotoflag", -1) == FOCUSE) {
                FocusIf = 1;
            } else {
                FocusIf = 0;
            }
        }

        /**
         * The list is created on the first append, because the adapter may have been built with
         * null.
         */
        private void addData(ArrayList<FocuseInfo> data) {
            if (list == null) {
                list = new ArrayList<>();

            }
            list.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * The old list is cleared and then replaced by the event's list object.
         */
        private void setdata(ArrayList<FocuseInfo> data) {
            if (list != null) {
                list.clear();

            }

            this.list = data;

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_zan_userlist, null);
                viewHolder = new ViewHolder();
                viewHolder.fromView(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.setValue(position, list.get(position), FocusIf);
            return convertView;
        }

        class ViewHolder {
            /**
             * One listener per holder serves all three views and branches on the view id.
             */
            private MyonClicklistener myonClicklistener = new MyonClicklistener();

            private TextView tvUsername;
            private TextView tvZantime;
            private CircleImageView ivUser;
            private ImageView cbAttention;
            /**
             * The row last bound to this holder; listeners read it so a recycled view opens or
             * follows the user it now shows.
             */
            private FocuseInfo zanInfo;

            public void fromView(View convertView) {
                tvUsername = (TextView) convertView.findViewById(R.id.tv_user_name);
                tvZantime = (TextView) convertView.findViewById(R.id.tv_zan_time);
                ivUser = (CircleImageView) convertView.findViewById(R.id.iv_user_photo);
                cbAttention = (ImageView) convertView.findViewById(R.id.cb_attention);
                cbAttention.setOnClickListener(myonClicklistener);
                tvUsername.setOnClickListener(myonClicklistener);
                ivUser.setOnClickListener(myonClicklistener);
            }

            public void setValue(int position, FocuseInfo mfriendInfo, int focusIf) {
                this.zanInfo = mfriendInfo;
                ImageLoader.getInstance().displayImage(mfriendInfo.getAvatar(), ivUser);
                tvUsername.setText(mfriendInfo.getNickname());
                tvZantime.setText(mfriendInfo.getAddTimeDes());
                // FocusIf never changes during the adapter's life, so every row takes the same
                // branch and a recycled view never needs its visibility restored.
                if (focusIf == 1) {
                    cbAttention.setVisibility(View.INVISIBLE);
                } else {
                    cbAttention.setSelected(mfriendInfo.isAttention);
                    // The position tag is sent with the follow request so the result can find this
                    // row.
                    cbAttention.setTag(position);
                }
            }

            class MyonClicklistener implements View.OnClickListener {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_user_name:
                        case R.id.iv_user_photo:
                            // Any OthersActivity already open is finished first, so opening a
                            // profile from this list leaves only the new one.
                            if (OthersActivity.mInstance != null && OthersActivity.mInstance instanceof OthersActivity) {
                                OthersActivity.mInstance.finish();
                            }
                            Intent intent = new Intent(AttentionfansListActivity.this, OthersActivity.class);
                            intent.putExtra("userId", zanInfo.getUserId());
                            intent.putExtra("userName", zanInfo.getNickname());
                            startActivity(intent);

                            break;
                        case R.id.cb_attention:
                            mFocusBiz.getAttentionUserList(zanInfo.getUserId(), (int) v.getTag());
                            break;
                    }
                }
            }

        }

        /**
         * Only true changes anything: it inverts the row's isAttention and redraws. false returns
         * without any effect.
         */
        public void setAttention(int postion, boolean isTrue) {
            if (isTrue) {
                if (list.get(postion).isAttention) {
                    list.get(postion).isAttention = false;
                } else {
                    list.get(postion).isAttention = true;

                }
                notifyDataSetChanged();
            }
        }
    }
}
