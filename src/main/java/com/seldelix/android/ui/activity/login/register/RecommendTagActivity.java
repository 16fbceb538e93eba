/*
 * Recommended tags are fetched page by page through RecommendTagCoverBiz, shown in a
 * pull-to-refresh list, and each one can be subscribed or unsubscribed with a checkbox. Results
 * arrive as RecommendTagEvent on the main thread through the event bus, which is registered in
 * onCreate and unregistered in onDestroy. Pull-down requests with false and pull-up with true, and
 * the result handler either replaces or appends the adapter's rows to match. Ticking or unticking
 * a row flips that tag's subFlag and calls commit or cancel on CommitRecomtagCoverBiz with the
 * current user id. The title-bar button, the finish button and the hardware back key each open
 * MainActivity and finish this screen.
 */
package com.seldelix.android.ui.activity.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.login.register.CommitRecomtagCoverBiz;
import com.seldelix.android.biz.login.register.RecommendTagCoverBiz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.register.CancelRecomtagEvent;
import com.seldelix.android.bridge.eventbus.events.login.register.ComitRecomtagCoverEvent;
import com.seldelix.android.bridge.eventbus.events.login.register.RecommendTagEvent;
import com.seldelix.android.bridge.http.reponse.login.register.TagsInfo;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.userinfo.UserInfoManager;
import com.seldelix.android.ui.activity.BaseActivity;
import com.seldelix.android.ui.activity.MainActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshBase;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 此类描述的是: 选择推荐标签Activity
 */
public class RecommendTagActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 推荐标签接口
     */
    private RecommendTagCoverBiz mRecommendTagBiz;
    /**
     * adapter
     */
    private RecommendTagAdapter mAdapter;
    /**
     * 上拉刷新
     */
    private PullToRefreshListView mPullRefreshList;
    
    private TitleBar mTileBar;
    /**
     * 提交推荐标签接口
     */
    private CommitRecomtagCoverBiz mRecomtagBiz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_tag);
        // Registration comes before the first getRecommendCover call so the onEventMainThread
        // handlers are subscribed when a result is posted.
        EventManager.registEventBus(this);
        mPullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // The loading indicator shown here is dismissed by the RecommendTagEvent handler, whether
        // the load succeeds or fails.
        showLoading();
        mRecommendTagBiz = new RecommendTagCoverBiz(RecommendTagActivity.this);
        mRecommendTagBiz.getRecommendCover(false);
        // This is created here because the adapter's checkbox listener calls it, and the adapter
        // only exists once the first result has arrived.
        mRecomtagBiz = new CommitRecomtagCoverBiz(RecommendTagActivity.this);
        mTileBar = (TitleBar) findViewById(R.id.titlebar);
        mTileBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instead of simply popping back, this opens MainActivity and finishes, so the tag
                // screen leaves the back stack.
                startActivity(new Intent(RecommendTagActivity.this, MainActivity.class));
                finish();
            }
        });
        findViewById(R.id.btn_finish).setOnClickListener(this);
        // OnRefreshListener2 reports the two directions separately: false reloads from the start,
        // and true asks for the next page.
        mPullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mRecommendTagBiz.getRecommendCover(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                mRecommendTagBiz.getRecommendCover(true);
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        EventManager.unRegistEventBus(this);
    }
    /** RecommendTagEvent */
    public void onEventMainThread(RecommendTagEvent event) {
        // Every result, successful or not, ends the loading indicator and any running pull
        // animation, so a failed request never leaves the list stuck refreshing.
        dismissLoading();
        if (mPullRefreshList.isRefreshing()) {
            mPullRefreshList.onRefreshComplete();
        }
        if (event.isSuccess()) {
            // A page with a missing or empty tag list restricts the list to pull-from-start, so
            // paging stops and only a reload is possible; the rows already shown stay unchanged.
            if (event.getResult() == null || event.getResult().getTags() == null
                    || event.getResult().getTags().size() == 0) {
                L.i(RecommendTagActivity.class.getSimpleName(),"还没有图片s");
                if (mPullRefreshList.getMode() != PullToRefreshBase.Mode.PULL_FROM_START){
                    mPullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                return;
            } else {
                // A non-empty page turns both directions back on, undoing the restriction left by
                // an earlier empty page.
                if (mPullRefreshList.getMode() != PullToRefreshBase.Mode.BOTH){
                    mPullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
            // The first non-empty result creates the adapter, and later results replace or append
            // rows. For example, with 10 rows shown, a pull-up returning 10 tags (isNext true)
            // leaves 20 rows.
            if (mAdapter == null) {
                mAdapter = new RecommendTagAdapter(event.getResult().getTags());
                mPullRefreshList.setAdapter(mAdapter);
            } else {
                if (!event.isNext()) {
                    mAdapter.setdata(event.getResult().getTags());
                } else {
                    mAdapter.addData(event.getResult().getTags());
                }
            }
        }
    }
    
    
    /**
     * Tag适配器
     */
    class RecommendTagAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<TagsInfo> list;

        /**
         * The adapter keeps the list it is given without copying it, and addData appends into that
         * same list.
         */
        RecommendTagAdapter(ArrayList<TagsInfo> list) {
            inflater=getLayoutInflater();
            this.list = list;
        }

        private void addData(ArrayList<TagsInfo> addData) {
            list.addAll(addData);
            notifyDataSetChanged();
        }

        /**
         * The current list is emptied first, and then the new page's list becomes the backing
         * list.
         */
        private void setdata(ArrayList<TagsInfo> setData) {
            list.clear();
            list = setData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView shows nothing rather than failing.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their ViewHolder in the view tag, so inflating and findViewById
            // run only once per row view.
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_commend_tag, null);
                holder = new ViewHolder();
                holder.fromView(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.setValue(list.get(position));
            return convertView;
        }

        class ViewHolder {
            private TextView tvTag;
            private ImageView ivTag;
            private CheckBox cbTag;
            TagsInfo tagInfo;

            public void fromView(View view) {
                tvTag = (TextView) view.findViewById(R.id.tv_tag);
                ivTag = (ImageView) view.findViewById(R.id.iv_tag);
                cbTag = (CheckBox) view.findViewById(R.id.cb_tag);
                // The listener is attached once per inflated row and reads the holder's tagInfo
                // field. A recycled row therefore acts on whichever tag was bound to it last.
                cbTag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A state that already matches subFlag comes from binding, not from the user.
                        if ((tagInfo.getSubFlag() != 0) == isChecked) {
                            // Example: binding a tag with subFlag 1 calls setChecked(true), and (1
                            // != 0) == true, so only the selected state is synced and no request
                            // is sent.
                            cbTag.setSelected(isChecked);
                            return;
                        }
                        
                        // The local subFlag is changed before the request is sent, so the row
                        // keeps its new state when it is rebound while scrolling.
                        if(isChecked){
                            cbTag.setSelected(true);
                            tagInfo.setSubFlag(1);
                            // The user id is looked up through the bridge registry each time a box
                            // is toggled, rather than being cached.
                            int userId = ((UserInfoManager) BridgeFactory
                                    .getBridge("com.seldelix.android.USERINFO")).getUserId();
                           mRecomtagBiz.commitRecomtagCover(userId, tagInfo.getTag());
                        }else{
                            cbTag.setSelected(false);
                            tagInfo.setSubFlag(0);
                            int userId = ((UserInfoManager) BridgeFactory
                                    .getBridge("com.seldelix.android.USERINFO")).getUserId();
                           mRecomtagBiz.cancelRecomtag(userId, tagInfo.getTag());
                        }
                    }
                });
                
            }

            public void setValue(TagsInfo tagInfo) {
                // tagInfo must be assigned before setChecked, because setChecked can fire the
                // listener, which compares against this tag's subFlag.
                this.tagInfo = tagInfo;
                tvTag.setText(tagInfo.getTag());
                // Any nonzero subFlag is shown as checked.
                if (tagInfo.getSubFlag() == 0) {
                    cbTag.setChecked(false);
                }else{
                    cbTag.setChecked(true);
                }
                // Universal Image Loader loads the cover1 image asynchronously into the recycled
                // ImageView.
                ImageLoader.getInstance().displayImage(tagInfo.getCover1(), ivTag);
            }
        }
    }
    /**
     * OnclickListener
     */
    @Override
    public void onClick(View v) {
        // Only the finish button is routed here; it leaves the same way as the title-bar button.
        switch (v.getId()) {
            case R.id.btn_finish:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

            default:
                break;
        }
        
    }
    /**
     * 选择推荐标签
     */
    public void onEventMainThread(ComitRecomtagCoverEvent event) {
        // The loading indicator is dismissed, but nothing else happens on success, and subFlag and
        // the checkbox, already set by the listener, are left as they are.
        dismissLoading();
        if (event.isSuccess()) {
         
        }
    }

    /**
     * CancelRecomtagEvent
     */
    public void onEventMainThread(CancelRecomtagEvent event) {
        // Same as the commit result: only the loading indicator is dismissed, and the row's local
        // state is not touched.
        dismissLoading();
        if (event.isSuccess()) {
            
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same path as the title-bar button, and returning true consumes
        // the key so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.startActivity(new Intent(this,MainActivity.class));
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
