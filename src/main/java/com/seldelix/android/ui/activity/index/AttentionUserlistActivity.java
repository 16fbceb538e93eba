/*
 * Shows the users who liked one photo in a pull-to-refresh list, and lets the viewer open a
 * liker's profile or follow them. onCreate reads the photo id from the intent and asks
 * ZanUserlistBiz for the first page. Pulling down reloads that page and pulling up asks for the
 * next one. Pages arrive as ZanUserlistEvent on the main thread through the event bus, and fill or
 * extend the inner adapter. Follow taps go through AttentionUserlistBiz and come back as
 * AttentionUserlistEvent, which flips that row's follow state.
 */
package com.seldelix.android.ui.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.index.AttentionUserlistBiz;
import com.seldelix.android.biz.index.ZanUserlistBiz;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.AttentionUserlistEvent;
import com.seldelix.android.bridge.eventbus.events.index.ZanUserlistEvent;
import com.seldelix.android.bridge.http.reponse.index.ZanInfo;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.login.register.RecommendTagActivity;
import com.seldelix.android.ui.activity.personal.OthersActivity;
import com.seldelix.android.ui.view.CircleImageView;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshBase;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * List of users who liked a photo.
 */
public class AttentionUserlistActivity extends BaseActivity implements View.OnClickListener {
    private ZanUserlistBiz mZanBiz;
    private AttentionUserlistBiz mAttentionBiz;
    private AttentionAdapter mAdapter;
    private TitleBar titleBar;
    private PullToRefreshListView mPullRefreshList;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any request is sent, so list and follow results reach the
        // onEventMainThread handlers; onDestroy unregisters.
        EventManager.registEventBus(this);
        setContentView(R.layout.activity_attention_userlist);
        mPullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        showLoading();
        mZanBiz = new ZanUserlistBiz(this);
        mAttentionBiz = new AttentionUserlistBiz(this);

        // A missing photoid extra yields 0, and that 0 is still sent as the id.
        final int photoId = getIntent().getIntExtra("photoid", 0);
        // false asks for the first page; the same call with true, made from pull-up, asks for the
        // next one.
        mZanBiz.getZanUserList(photoId, false);

        mPullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mZanBiz.getZanUserList(photoId, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                mZanBiz.getZanUserList(photoId, true);
            }
        });

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // The like count comes from the caller's count extra and defaults to 1 when it is absent.
        titleBar.setTitle("赞(" + getIntent().getIntExtra("count", 1) + ")");
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dismissLoading also covers the case where the screen closes before the first result has
        // hidden the dialog.
        dismissLoading();
        EventManager.unRegistEventBus(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * On success, and also for error code 101, the row at event.postion has its follow state
     * toggled. That index is the position stored in the tapped follow button's tag.
     */
    public void onEventMainThread(AttentionUserlistEvent event) {
        if (event.isSuccess()) {
            L.d("", "关注成功");
            mAdapter.setAttention(event.postion, true);
        } else if (event.getErrorCode() == 101) {
            mAdapter.setAttention(event.postion, true);
        }
    }

    public void onEventMainThread(ZanUserlistEvent event) {
        // Every result, failed or not, closes the loading dialog and ends any pull in progress.
        dismissLoading();
        if (mPullRefreshList.isRefreshing()) {
            mPullRefreshList.onRefreshComplete();
        }
        if (event.isSuccess()) {

            // An empty or missing page leaves the rows as they are and switches to pull-down only,
            // so pulling up stops asking for more. The next non-empty page turns both directions
            // back on.
            if (event.getResult() == null || event.getResult().getPraises() == null
                    || event.getResult().getPraises().size() == 0) {
                L.i(RecommendTagActivity.class.getSimpleName(), "还没有图片");
                if (mPullRefreshList.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    mPullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                return;
            }
            if (mPullRefreshList.getMode() != PullToRefreshBase.Mode.BOTH) {
                mPullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // The adapter is built from the first non-empty page. After that, a first-page result
            // replaces the rows and a next-page result appends to them.
            if (mAdapter == null) {
                mAdapter = new AttentionAdapter(event.getResult().getPraises());
                mPullRefreshList.setAdapter(mAdapter);
            } else {
                if (!event.isNext()) {
                    mAdapter.setdata(event.getResult().getPraises());
                } else {
                    mAdapter.addData(event.getResult().getPraises());

                }
            }
        }

    }

    /**
     * Binds ZanInfo rows to item_zan_userlist views and recycles them through ViewHolder tags.
     */
    class AttentionAdapter extends BaseAdapter {

        private LayoutInflater inflater = getLayoutInflater();
        private ArrayList<ZanInfo> list;

        AttentionAdapter(ArrayList<ZanInfo> str) {
            this.list = str;
        }

        private void addData(ArrayList<ZanInfo> data) {
            list.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * The old list is emptied before the swap, and the adapter then holds the event's list
         * object itself.
         */
        private void setdata(ArrayList<ZanInfo> data) {
            list.clear();
            this.list = data;

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the ZanInfo; getView reads rows straight from list.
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

            viewHolder.setValue(position, list.get(position));
            return convertView;
        }

        /**
         * Holds one row's views and the ZanInfo last bound to it, so the click handlers act on
         * whatever the recycled view currently shows.
         */
        class ViewHolder {
            private TextView tvUsername;
            private TextView tvZantime;
            private CircleImageView ivUser;
            private ImageView cbAttention;
            private ZanInfo zanInfo;

            public void fromView(View convertView) {
                tvUsername = (TextView) convertView.findViewById(R.id.tv_user_name);
                tvZantime = (TextView) convertView.findViewById(R.id.tv_zan_time);
                ivUser = (CircleImageView) convertView.findViewById(R.id.iv_user_photo);
                cbAttention = (ImageView) convertView.findViewById(R.id.cb_attention);
                tvUsername.setOnClickListener(new MyonClicklistener());
                ivUser.setOnClickListener(new MyonClicklistener());
                cbAttention.setOnClickListener(new MyonClicklistener());
            }

            public void setValue(int position, ZanInfo mfriendInfo) {
                this.zanInfo = mfriendInfo;
                ImageLoader.getInstance().displayImage(mfriendInfo.getAvatar(), ivUser);
                tvUsername.setText(mfriendInfo.getNickname());
                tvZantime.setText(mfriendInfo.getAddTimeDes());
                cbAttention.setSelected(mfriendInfo.isAttention);
                // The position stored here is read back when the follow button is tapped and sent
                // with the request, so the result can find the row again.
                cbAttention.setTag(position);
            }

            class MyonClicklistener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_user_name:
                        case R.id.iv_user_photo:
                            Intent intent = new Intent(AttentionUserlistActivity.this, OthersActivity.class);
                            // REORDER_TO_FRONT brings an OthersActivity that is already running to
                            // the front instead of stacking a second one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("userId", zanInfo.getUserId());
                            intent.putExtra("userName", zanInfo.getNickname());
                            startActivity(intent);
                            break;
                        case R.id.cb_attention:
                            // The cast unboxes the Integer position tag set in setValue.
                            mAttentionBiz.getAttentionUserList(zanInfo.getUserId(), (int) v.getTag());
                            break;
                    }
                }
            }
        }

        /**
         * Only true does anything. It flips isAttention on the row, so a followed user becomes
         * unfollowed and the reverse, and then redraws the list.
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
