/*
 * Shows a paged task list loaded through Cmd5010Biz.getStationList: onViewCreated requests page 1,
 * pull-down reloads from page 1 and pull-up asks for the next page. Replies arrive as
 * Cmd5010StationEvent on onEventMainThread, which fills mTasks and redraws StationListAdapter. The
 * fragment and the adapter share mTasks and a first-use flag that puts a closable banner in the
 * first adapter row, shifting every click position by one.
 */
package com.seldelix.android.ui.fragment.main.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.seldelix.android.R;
import com.seldelix.android.biz.reward.Cmd5010Biz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.reward.Cmd5010StationEvent;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5010Result;
import com.seldelix.android.bridge.http.reponse.reward.Task;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.SharepreferenceUtil;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.activity.reward.SingleTaskActivity;
import com.seldelix.android.ui.fragment.main.PulltoRefreshBaseFragment;

import java.util.ArrayList;

public class StationFragment extends PulltoRefreshBaseFragment implements AdapterView.OnItemClickListener{

    private Cmd5010Biz mCmd5010Biz;
    //listview适配器
    private StationListAdapter mStationListAdapter;
    private ArrayList<Task> mTasks;
    /**
     * Next page to request: 1 at start and after pull-down, and advanced only by a non-empty
     * successful reply. For example, once page 1 loads it is 2, so a pull-up asks for page 2.
     */
    private int mCurPage;
    private Context mContext;
    private boolean mIsFitstUse;
    /**
     * Set by pull-down and cleared only by a non-empty successful reply. An empty refresh
     * therefore keeps the old rows, and the next reply with tasks replaces them.
     */
    private boolean mIsRefresh;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_station;
    }

    /**
     * 下接刷新，重新下载时调用
     */
    @Override
    protected void onPullDownRefresh() {
        mIsRefresh = true;
        L.l("pullDownToRefresh");
        mCurPage = 1;
        mCmd5010Biz.getStationList(2, mCurPage);
    }

    /**
     * 上拉加载时调用
     */
    @Override
    protected void onPullUpRefresh() {
        L.l("pullUpToLoadMore");
        L.l("mCurPage:" + mCurPage);
        // Sends mCurPage unchanged, since only the reply handler advances it. Pulls repeated
        // before a reply therefore ask for the same page.
        mCmd5010Biz.getStationList(2, mCurPage);
    }




    /**
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     *      android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = this.getActivity();
        // Registers for reply events here. onDestroyView unregisters, so replies that come after
        // the view is gone are not delivered to this fragment.
        EventManager.registEventBus(this);
        mIsFitstUse = SharepreferenceUtil.isFirstUsrRewardStation(mContext);
        return inflater.inflate(R.layout.fragment_station, container, false);
    }

    /**
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.unRegistEventBus(this);
        // 取消请求
        dismissProgressDialog();
        HttpCancelEvent event = new HttpCancelEvent(Cmd5010Biz.TAG);
        EventManager.getDefault().post(event);
    }

    /**
     * EventBus回调方法
     *
     * @param event
     */
    public void onEventMainThread(Cmd5010StationEvent event) {
        finishRefresh();
        //下接刷新，点击时弹出加载提示，结束时关闭加载提示
        //上拉加载，只有下拉刷新才显示加载提示
        dismissProgressDialog();
        // Replies can come after the fragment is detached. The rows and the toast, which uses
        // mContext, are only touched while the fragment is added.
        if (isAdded()) {
            if (event.isSuccess()) {
                Cmd5010Result result = event.getResult();
                // A null result or a null or empty task list ends paging: pull-from-start mode
                // replaces both-ways mode and mCurPage stays put.
                if (result != null && result.getActivities() != null && !result.getActivities().isEmpty()) {
                    setBothPullMode();
                    if (mIsRefresh){
                        mTasks.clear();
                        mIsRefresh = false;
                    }
                    L.l("请求返回");;
                    L.l("curPage:" + result.getCurPage());
                    mCurPage++;
                    mTasks.addAll(result.getActivities());
                    L.l("StationFragment mTasks.size:" + mTasks.size());
                    mStationListAdapter.dataChanged();
                } else {
                    setPullFromStartMode();
                }
            } else {
                ToastManager.showToast(mContext, "已显示全部！");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        L.l("onItemClick,position:" + position);
        // Click positions run one ahead of adapter positions. With the banner, position 1 is the
        // banner and is ignored, and position 2 maps to mTasks[0]; without the banner, position 1
        // maps to mTasks[0].
        if (mIsFitstUse){
            if (position == 1){
                return;
            }
        }
        Task task;
        if (mIsFitstUse){
            task = mTasks.get(position - 2);
        } else {
            task = mTasks.get(position - 1);
        }
        Intent intent = new Intent(mContext, SingleTaskActivity.class);
        intent.putExtra("activityId", task.getActivityId());
        intent.putExtra("name", task.getName());
        mContext.startActivity(intent);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshListView.setOnItemClickListener(this);
        mCmd5010Biz = new Cmd5010Biz(mContext);
        mCurPage = 1;
        // The first page is requested before mTasks and the adapter are built. The adapter
        // receives the same mTasks instance that the reply handler later fills.
        mCmd5010Biz.getStationList(2, mCurPage);
        showProgress();
        mTasks = new ArrayList<>();
        mStationListAdapter = new StationListAdapter(mContext, mTasks, mIsFitstUse, this);
        refreshListView.setAdapter(mStationListAdapter);
    }

    /**
     * Called when the banner is closed in StationListAdapter. Keeps this fragment's click offset
     * in step with the adapter and stores the flag through SharepreferenceUtil.
     */
    public void setIsFitstUse(boolean isFirstUse) {
        mIsFitstUse = isFirstUse;
        SharepreferenceUtil.setFirstUsrRewardStation(mContext, mIsFitstUse);
    }
}
