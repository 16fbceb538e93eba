/*
 * Shows one task's detail screen. The list header holds the cover, title, source, photo count,
 * state, description and prize, filled from Cmd5020Biz. Below it a pull-to-refresh list has three
 * tabs (radio_new, radio_choose, radio_reward), each with its own photo list, adapter, page
 * counter, no-more flag and pull-down flag, loaded by Cmd5030Biz, Cmd5040Biz and Cmd5050Biz.
 * Requests go out through the biz objects, and their results come back as events to the
 * onEventMainThread handlers, so the event bus must be registered before the first request and
 * unregistered in onDestroy. mCurrentChecked routes pull gestures and load-more state to the
 * visible tab.
 */
package com.seldelix.android.ui.activity.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.biz.login.register.CommitRecomtagCoverBiz;
import com.seldelix.android.biz.photoflow.PhotoFlowBizFactory;
import com.seldelix.android.biz.reward.Cmd5020Biz;
import com.seldelix.android.biz.reward.Cmd5030Biz;
import com.seldelix.android.biz.reward.Cmd5040Biz;
import com.seldelix.android.biz.reward.Cmd5050Biz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.register.CancelRecomtagEvent;
import com.seldelix.android.bridge.eventbus.events.login.register.ComitRecomtagCoverEvent;
import com.seldelix.android.bridge.eventbus.events.reward.Cmd5020TaskEvent;
import com.seldelix.android.bridge.eventbus.events.reward.Cmd5030TaskNewEvent;
import com.seldelix.android.bridge.eventbus.events.reward.Cmd5040TaskChooseEvent;
import com.seldelix.android.bridge.eventbus.events.reward.Cmd5050TaskRewardEvent;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5020Result;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5030Result;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5040Result;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5050Result;
import com.seldelix.android.bridge.http.reponse.reward.Photo;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ShareUtil;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.PulltoRefreshBaseActivity;
import com.seldelix.android.ui.activity.camera.NewImageGridActivity;
import com.seldelix.android.ui.activity.camera.TakePhotoActivity;
import com.seldelix.android.ui.activity.message.WeChatActivity;
import com.seldelix.android.ui.view.SingleTaskMorePopupWindow;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.V200TextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 单个任务界面
 */
public class SingleTaskActivity extends PulltoRefreshBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Set to this activity in onCreate; used for inflating, strings, toasts and starting chat
     * screens.
     */
    private Context mContext;
    /**
     * Read from the "activityId" extra, with -100 as the value for a missing extra; passed to
     * every biz request and forwarded to the publish and chat screens.
     */
    private int mActivityId;
    /**
     * Copied from the task info in matchData and forwarded as "bizFlag" when publishing; stays 0
     * until the Cmd5020 result has arrived.
     */
    private int mBizFlag = 0;
    /**
     * Holds the radio id of the visible tab; the pull handlers and the empty-page branches of the
     * result handlers switch on it.
     */
    private int mCurrentChecked = R.id.radio_new;
    /**
     * Each counter is the next page to request for its tab. It starts at 1, is reset to 1 by a
     * pull-down, and only a successful non-empty result advances it; e.g. after pages 1 and 2
     * arrive, mNewCurPage is 3 and a pull-up asks for page 3.
     */
    private int mNewCurPage = 1, mChooseCurPage = 1, mRewardCurPage = 1;
    private String mName;
    private TitleBar mTitleBar;
    /** 是否订阅 **/
    private boolean mSubscribe;
    private ImageView mBtnMore;
    private ImageView mPicTask;
    private TextView mTitleTask;
    private TextView mTitleFrom;
    private TextView mPicNum;
    private TextView mOverTime;
    private V200TextView mDescribe;
    private V200TextView mReward;

    private SingleTaskMorePopupWindow mSingleTaskMorePopupWindow;

    /**
     * Each list is the one held by its adapter; result handlers clear or append to it and then
     * call dataChanged on that adapter.
     */
    private ArrayList<Photo> mNewPhotos;
    private ArrayList<Photo> mChoosePhotos;
    private ArrayList<Photo> mRewardPhotos;
    private SingleTaskListAdapter mNewListAdapter;
    /**
     * The choose and reward adapters stay null until their tab is first selected; the new adapter
     * is built in initViews.
     */
    private SingleTaskListAdapter mCHooseListAdapter;
    private SingleTaskListAdapter mRewardListAdapter;
    
    /**
     * The 5020 and 5030 bizes are created in onCreate; 5040 and 5050 only on the first selection
     * of their tab, before which their pull handlers cannot be reached.
     */
    private Cmd5020Biz mCmd5020Biz;
    private Cmd5030Biz mCmd5030Biz;
    private Cmd5040Biz mCmd5040Biz;
    private Cmd5050Biz mCmd5050Biz;
    private CommitRecomtagCoverBiz mCommitRecomtagCoverBiz;

    /**选中不能再加载更多 **/
    private boolean mNewCannotLoadMore;
    /**
     * Set when a tab's request returns an empty page and cleared on a non-empty one;
     * onCheckedChanged reapplies it because the load-more state of the one list view is shared by
     * all tabs.
     */
    private boolean mChooseCannotLoadMore;
    private boolean mRewardCannotLoadMore;
    /** 是否下拉刷新 **/
    private boolean mIsNewPullDownToRefresh;
    /**
     * Set by a pull-down so that the next non-empty page replaces the tab's list instead of being
     * appended; an empty or failed response leaves it set.
     */
    private boolean mIsChoosePullDownToRefresh;
    private boolean mIsRewardPullDownToRefresh;
    
    /**
     * The cover URI, share URL and intro are kept from matchData for the share action and stay
     * null until the header data arrives.
     */
    private String mAvatarUri;
    private String mAvatarUrl;
    private String mIntro;

    /**
     * 初始化views
     */
    private void initViews() {
        // The title comes from the "name" extra, not from the task info.
        mTitleBar = (TitleBar) findViewById(R.id.reward_single_task_titlebar);
        mTitleBar.setTitle(mName);
        mTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The new tab's adapter is built here because it is the default tab and onCreate requests
        // its first page right away.
        mNewPhotos = new ArrayList<Photo>();
        mNewListAdapter = new SingleTaskListAdapter(mContext, mNewPhotos, PhotoFlowBizFactory.PHOTOFLOW_TYPE_SINGE_TASK_5031, mActivityId);
        
        ListView lv = mRefreshListView.getRefreshableView();
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_list_single_task, null);
        // The header is added before setAdapter, since older ListView versions reject a header
        // added after an adapter is set; it stays in place when later tabs swap the adapter.
        lv.addHeaderView(headerView);
        mRefreshListView.setAdapter(mNewListAdapter);
        mPicTask = (ImageView) headerView.findViewById(R.id.pic_task);
        mBtnMore = (ImageView) headerView.findViewById(R.id.more_single_task);
        mTitleTask = (TextView) headerView.findViewById(R.id.title_task);
        mTitleFrom = (TextView) headerView.findViewById(R.id.title_from);
        mPicNum = (TextView) headerView.findViewById(R.id.pic_num);
        mOverTime = (TextView) headerView.findViewById(R.id.over_time);
        mDescribe = (V200TextView) headerView.findViewById(R.id.describe);
        mReward = (V200TextView) headerView.findViewById(R.id.reward);
        mBtnMore.setOnClickListener(this);
        // The tab group lives in the list header, so it scrolls with the photos.
        RadioGroup rg = (RadioGroup) headerView.findViewById(R.id.rg_single_task);
        rg.setOnCheckedChangeListener(this);
        mCurrentChecked = R.id.radio_new;
        // The publish and chat buttons come from the activity layout, not from the header.
        LinearLayout btn_publish = (LinearLayout) findViewById(R.id.btn_publish);
        LinearLayout btn_chat = (LinearLayout) findViewById(R.id.btn_chat);
        btn_publish.setOnClickListener(this);
        btn_chat.setOnClickListener(this);
    }
    
    /**
     * Fills the header from a task-info result and keeps the values that the publish and share
     * actions need later.
     */
    private void matchData(Cmd5020Result result) {
        ImageLoader.getInstance().displayImage(result.getCover1(), mPicTask);
        mBizFlag = result.getBizFlag();
        // Appending "" makes a null name display as the text "null" instead of throwing.
        mTitleTask.setText(result.getName() + "");
        mTitleFrom.setText(getString(R.string.from_tasklist_adapter, result.getSource()));
        mPicNum.setText(getString(R.string.pic_num_tasklist_adapter, result.getPhotos()));
        mAvatarUri = result.getCover1();
        mAvatarUrl = result.getShareUrl();
        mIntro = result.getIntro();
        // State 1 shows the not-started text, 2 the days left from getLeftDays, 3 the finished
        // text; any other value leaves the previous text in place.
        switch (result.getStateFlag()) {
        case 1:
            mOverTime.setText(R.string.not_start_task);
            break;
        case 2:
            mOverTime.setText(mContext.getString(R.string.over_time_tasklist_adapter, result.getLeftDays()));
            break;
        case 3:
            mOverTime.setText(R.string.had_over_task);
            break;
        default:
            break;
        }
        mDescribe.setText(result.getIntro() + "");
        mReward.setText(result.getPrize() + "");
    }
    
    @Override
    protected void onPullDownToRefresh() {
        // Only the visible tab is reloaded from page 1. Its list is not cleared here; the result
        // handler clears it when the new first page arrives, so old items stay on screen while
        // loading and after a failure.
        switch (mCurrentChecked) {
        case R.id.radio_new:
            L.l("pullDownToRefresh radio_new");
            mNewCurPage = 1;
            mIsNewPullDownToRefresh = true;
            mCmd5030Biz.getPhotos(mActivityId, mNewCurPage);
            break;
        case R.id.radio_choose:
            L.l("pullDownToRefresh radio_choose");
            mChooseCurPage = 1;
            mIsChoosePullDownToRefresh = true;
            mCmd5040Biz.getPhotos(mActivityId, mChooseCurPage);
            break;
        case R.id.radio_reward:
            L.l("pullDownToRefresh radio_reward");
            mRewardCurPage = 1;
            mIsRewardPullDownToRefresh = true;
            mCmd5050Biz.getPhotos(mActivityId, mRewardCurPage);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPullUpToRefresh() {
        // Asks for the tab's current counter unchanged; the counter only moves forward in the
        // result handler once a page has arrived.
        switch (mCurrentChecked) {
        case R.id.radio_new:
            L.l("pullUpToRefresh radio_new");
            mCmd5030Biz.getPhotos(mActivityId, mNewCurPage);
            break;
        case R.id.radio_choose:
            L.l("pullUpToRefresh radio_choose");
            mCmd5040Biz.getPhotos(mActivityId, mChooseCurPage);
            break;
        case R.id.radio_reward:
            L.l("pullUpToRefresh radio_reward");
            mCmd5050Biz.getPhotos(mActivityId, mRewardCurPage);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stored before the switch so that later pull gestures and result handlers act on the
        // newly selected tab.
        mCurrentChecked = checkedId;
        switch (checkedId) {
        case R.id.radio_new:
            L.l("new");
            // Restores the load-more state this tab had last, which a different tab may have
            // changed.
            if (mNewCannotLoadMore) {
                disableLoadMore();
            } else {
                enableLoadMore();
            }
            if (null == mNewListAdapter) {
                mNewPhotos = new ArrayList<Photo>();
                mNewListAdapter = new SingleTaskListAdapter(mContext, mNewPhotos, PhotoFlowBizFactory.PHOTOFLOW_TYPE_SINGE_TASK_5031, mActivityId);
            } else {
                mNewListAdapter.setType(8);
            }
            // Swapping the adapter shows this tab's already loaded photos without a new request.
            mRefreshListView.setAdapter(mNewListAdapter);
            break;
        case R.id.radio_choose:
            L.l("choose");
            if (mChooseCannotLoadMore) {
                disableLoadMore();
            } else {
                enableLoadMore();
            }
            if (null == mCHooseListAdapter) {
                mChoosePhotos = new ArrayList<Photo>();
                mCHooseListAdapter = new SingleTaskListAdapter(mContext, mChoosePhotos, PhotoFlowBizFactory.PHOTOFLOW_TYPE_SINGE_TASK_5041, mActivityId);
                // First selection: creates the biz and fetches page 1 once; later selections reuse
                // the loaded list and rely on pull gestures for new data.
                mCmd5040Biz = new Cmd5040Biz(mContext);
                mCmd5040Biz.getPhotos(mActivityId, mChooseCurPage);
            } else {
                mCHooseListAdapter.setType(9);
            }
            mRefreshListView.setAdapter(mCHooseListAdapter);
            break;
        case R.id.radio_reward:
            L.l("reward");
            if (mRewardCannotLoadMore) {
                disableLoadMore();
            } else {
                enableLoadMore();
            }
            if (null == mRewardListAdapter) {
                mRewardPhotos = new ArrayList<Photo>();
                mRewardListAdapter = new SingleTaskListAdapter(mContext, mRewardPhotos, PhotoFlowBizFactory.PHOTOFLOW_TYPE_SINGE_TASK_5051, mActivityId);
                // Same lazy first load as the choose tab, for the reward tab.
                mCmd5050Biz = new Cmd5050Biz(mContext);
                mCmd5050Biz.getPhotos(mActivityId, mRewardCurPage);
            } else {
                mRewardListAdapter.setType(10);
            }
            mRefreshListView.setAdapter(mRewardListAdapter);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onClick(View v) {
        // Popup items send their clicks to this same method, so any click closes an open popup
        // first.
        if (null != mSingleTaskMorePopupWindow) {
            mSingleTaskMorePopupWindow.dismiss();
        }
        switch (v.getId()) {
        case R.id.btn_publish:
            L.l("btn_publish click");
            // 判断sdk版本，版本号15以下启用原有系统拍照功能
            try {
                // The older path opens TakePhotoActivity without the task id, flag or name; the
                // newer path passes all three to NewImageGridActivity.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    startActivity(new Intent(this, TakePhotoActivity.class));
                } else {
                    Intent it = new Intent(SingleTaskActivity.this, 
                            NewImageGridActivity.class);
                    it.putExtra("activityId", mActivityId);
                    it.putExtra("bizFlag", mBizFlag);
                    it.putExtra("name", mName);
                    startActivity(it);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case R.id.btn_chat:
            L.l("btn_chat click");
            // Opens the task's chat screen with the same id and name as the popup's join-chat
            // item.
            Intent chatIntent = new Intent(mContext, WeChatActivity.class);
            chatIntent.putExtra("activityId", mActivityId);
            chatIntent.putExtra("name", mName);
            mContext.startActivity(chatIntent);
            break;
        case R.id.more_single_task:
            L.l("btn_more click");
            // The popup is built once and reused; this activity is passed as its click listener,
            // which is how tv_share, tv_throw and tv_join_chat reach this switch.
            if (null == mSingleTaskMorePopupWindow) {
                mSingleTaskMorePopupWindow = new SingleTaskMorePopupWindow(this, this);
            }
            mSingleTaskMorePopupWindow.show(findViewById(R.id.single_task_activity));
            break;
        case R.id.tv_share:
            L.l("PopupWindow tv_share");
            // Uses the intro, cover and share URL saved by matchData, which are null if the task
            // info has not arrived yet.
            ShareUtil.sharePhoto(this, "光影圈", mIntro, mAvatarUri, mAvatarUrl);
            break;
        case R.id.tv_throw:
            L.l("PopupWindow tv_throw");
            // 判断sdk版本，版本号15以下启用原有系统拍照功能
            try {
                // Same behaviour as btn_publish, started from the popup.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    startActivity(new Intent(this, TakePhotoActivity.class));
                } else {
                    Intent it = new Intent(SingleTaskActivity.this, 
                            NewImageGridActivity.class);
                    it.putExtra("activityId", mActivityId);
                    // As for btn_publish: without it the publish screen takes a task's id for a
                    // station's.
                    it.putExtra("bizFlag", mBizFlag);
                    it.putExtra("name", mName);
                    startActivity(it);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case R.id.tv_join_chat:
            L.l("PopupWindow tv_join_chat");
            // Same behaviour as btn_chat, started from the popup.
            Intent chatIntent_ = new Intent(mContext, WeChatActivity.class);
            chatIntent_.putExtra("activityId", mActivityId);
            chatIntent_.putExtra("name", mName);
            mContext.startActivity(chatIntent_);
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_single_task);
        // Registered before any request is sent so that no result event is missed.
        EventManager.registEventBus(this);

        Intent intent = getIntent();
        // -100 marks a missing extra and ends the activity via finish below.
        mActivityId = intent.getIntExtra("activityId", -100);
        mName = intent.getStringExtra("name");
        L.l("activityId:" + mActivityId);
        if (mActivityId == -100) {
            finish();
        }

        // Must run before initViews, which reads mRefreshListView.
        initRefreshListView();
        initViews();
        // Whichever result handler runs dismisses this dialog, so it closes on the first response
        // of the two requests below.
        showLoadingDialog();
        
        // Header info and the new tab's first page are requested together, and their results may
        // arrive in either order.
        mCmd5020Biz = new Cmd5020Biz(mContext);
        mCmd5020Biz.getTaskInfo(mActivityId);
        mCmd5030Biz = new Cmd5030Biz(mContext);
        mCmd5030Biz.getPhotos(mActivityId, mNewCurPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first means no result event reaches the finished views; cancel events are
        // then posted by TAG for each of the five bizes, including ones never created.
        EventManager.unRegistEventBus(this);
        dismissLoadingDialog();
        HttpCancelEvent httpCancelEvent = new HttpCancelEvent(Cmd5020Biz.TAG);
        EventManager.getDefault().post(httpCancelEvent);
        httpCancelEvent = new HttpCancelEvent(Cmd5030Biz.TAG);
        EventManager.getDefault().post(httpCancelEvent);
        httpCancelEvent = new HttpCancelEvent(Cmd5040Biz.TAG);
        EventManager.getDefault().post(httpCancelEvent);
        httpCancelEvent = new HttpCancelEvent(Cmd5050Biz.TAG);
        EventManager.getDefault().post(httpCancelEvent);
        httpCancelEvent = new HttpCancelEvent(CommitRecomtagCoverBiz.TAG);
        EventManager.getDefault().post(httpCancelEvent);
    }
    
    /**
     * On success the title bar button switches to the grey add icon and the subscription flag is
     * cleared; a failure only shows a toast.
     */
    public void onEventMainThread(CancelRecomtagEvent event) {
        dismissLoadingDialog();

        if (event.isSuccess()) {
            L.l("请求返回 CancelRecomtagEvent");
            mTitleBar.setRightButton(mContext.getResources().getDrawable(R.drawable.btn_add_grey));
            mSubscribe = false;
        } else {
            // 请求失败
            ToastManager.showToast(mContext, "已显示全部！");
        }
    }

    /**
     * The counterpart of the cancel handler: on success it shows the active icon and sets the
     * subscription flag.
     */
    public void onEventMainThread(ComitRecomtagCoverEvent event) {
        dismissLoadingDialog();

        if (event.isSuccess()) {
            L.l("请求返回 ComitRecomtagCoverEvent");
            mTitleBar.setRightButton(mContext.getResources().getDrawable(R.drawable.btn_select_active));
            mSubscribe = true;
        } else {
            // 请求失败
            ToastManager.showToast(mContext, "已显示全部！");
        }
    }

    /**
     * A successful result with a null body leaves the header unchanged; otherwise matchData fills
     * it.
     */
    public void onEventMainThread(Cmd5020TaskEvent event) {
        dismissLoadingDialog();
        if (event.isSuccess()) {
            // 请求成功
            L.l("请求返回");
            Cmd5020Result result = event.getResult();
            if (result != null) {
                matchData(result);
            }

        } else {
            // 请求失败
            ToastManager.showToast(mContext, "已显示全部！");
        }
    }
    
    public void onEventMainThread(Cmd5030TaskNewEvent event) {
        // Stops the refresh spinner before anything else, so it ends even on failure or an empty
        // page.
        onRefreshComplete();
        dismissLoadingDialog();
        if (event.isSuccess()) {
            // 请求成功
            L.l("请求返回");
            // A null result, null list or empty list all count as the end of the data. The flag is
            // always recorded, but load-more is only turned off if this tab is visible, and the
            // early return skips clearing the list after a pull-down.
            if (null == event.getResult() || null == event.getResult().getPhotos() || event.getResult().getPhotos().isEmpty()) {
                ToastManager.showToast(mContext, "没有更多照片了!");
                if (mCurrentChecked == R.id.radio_new) {
                    disableLoadMore();
                }
                mNewCannotLoadMore = true;
                return;
            } else {
                mNewCannotLoadMore = false;
                enableLoadMore();

                // After a pull-down the first page replaces the old items; e.g. a pull-down with
                // 10 photos returned clears the list, adds the 10 and leaves mNewCurPage at 2.
                if (mIsNewPullDownToRefresh) {
                    mNewPhotos.clear();
                    mIsNewPullDownToRefresh = false;
                }

                Cmd5030Result result = event.getResult();
                L.l("curPage:" + result.getCurPage());
                mNewCurPage++;
                mNewPhotos.addAll(result.getPhotos());
                mNewListAdapter.dataChanged();
            }

        } else {
            // 请求失败
            ToastManager.showToast(mContext, "已显示全部！");
        }
    }
    
    public void onEventMainThread(Cmd5040TaskChooseEvent event) {
        // Same flow as the new-tab handler, applied to the choose tab's list, counter and flags.
        onRefreshComplete();
        dismissLoadingDialog();
        if (event.isSuccess()) {
            // 请求成功
            L.l("请求返回");
            if (null == event.getResult() || null == event.getResult().getPhotos() || event.getResult().getPhotos().isEmpty()) {
                ToastManager.showToast(mContext, "没有更多照片了!");
                if (mCurrentChecked == R.id.radio_choose) {
                    disableLoadMore();
                }
                mChooseCannotLoadMore = true;
                return;
            } else {
                mChooseCannotLoadMore = false;
                enableLoadMore();

                if (mIsChoosePullDownToRefresh) {
                    mChoosePhotos.clear();
                    mIsChoosePullDownToRefresh = false;
                }

                Cmd5040Result result = event.getResult();
                L.l("curPage:" + result.getCurPage());
                mChooseCurPage++;
                mChoosePhotos.addAll(result.getPhotos());
                mCHooseListAdapter.dataChanged();
            }

        } else {
            // 请求失败
            ToastManager.showToast(mContext, "已显示全部！");
        }
    }
    
    public void onEventMainThread(Cmd5050TaskRewardEvent event) {
        // Same flow as the new-tab handler, applied to the reward tab's list, counter and flags.
        onRefreshComplete();
        dismissLoadingDialog();
        if (event.isSuccess()) {
            // 请求成功
            L.l("请求返回");
            if (null == event.getResult() || null == event.getResult().getPhotos() || event.getResult().getPhotos().isEmpty()) {
                ToastManager.showToast(mContext, "没有更多照片了!");
                if (mCurrentChecked == R.id.radio_reward) {
                    disableLoadMore();
                }
                mRewardCannotLoadMore = true;
                return;
            } else {
                mRewardCannotLoadMore = false;
                enableLoadMore();

                if (mIsRewardPullDownToRefresh) {
                    mRewardPhotos.clear();
                    mIsRewardPullDownToRefresh = false;
                }

                Cmd5050Result result = event.getResult();
                L.l("curPage:" + result.getCurPage());
                mRewardCurPage++;
                mRewardPhotos.addAll(result.getPhotos());
                mRewardListAdapter.dataChanged();
            }

        } else {
            // 请求失败
            ToastManager.showToast(mContext, "已显示全部！");
        }
    }
}
