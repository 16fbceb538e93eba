package com.seldelix.android.ui.fragment.main.reward;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldelix.android.R;
import com.seldelix.android.biz.message.Cmd7002Biz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.UnReadCountChangedEvent;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.unread.UnReadCountManager;
import com.seldelix.android.ui.activity.message.MessageActicity;
import com.seldelix.android.ui.activity.message.SearchActivity;
import com.seldelix.android.ui.fragment.BaseFragment;
import com.seldelix.android.ui.view.MainTitleBar;

/**
 * Hosts the task and station lists as child fragments in R.id.content, switched by the title bar's
 * page change. Both stay added once created and are only shown or hidden, so each keeps its loaded
 * rows and paging state across switches.
 */
public class RewardFragment extends BaseFragment {
    private final String TAG_FRAGMENT_TASK="task";
    private final String TAG_FRAGMENT_STATION="station";
    private StationFragment stationFragment;
    private TaskFragment taskFragment;
    private MainTitleBar mainTitleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_reward, container, false);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration at the end of onViewCreated, so unread-count events stop
        // once the view and its title bar are gone.
        EventManager.unRegistEventBus(this);
    }
    public void onEventMainThread(UnReadCountChangedEvent event) {
        L.i("UnReadCountChangedEvent:", "reward");
        // The guard skips the update when the fragment is no longer attached.
        if (isAdded()) {
            UnReadCountManager manager = (UnReadCountManager) BridgeFactory.getBridge("com.seldelix.android.unread");
            mainTitleBar.setCountMessge(manager.getUnreadCount());
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be assigned before EventManager.registEventBus below, because onEventMainThread
        // writes the unread count into this title bar.
        mainTitleBar=(MainTitleBar) view.findViewById(R.id.reward_titlebar);
        mainTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d("seldelix--fragment","LeftBtnClick");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        mainTitleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d("seldelix--fragment","RightBtnClick");
                Intent intent = new Intent(getActivity(), MessageActicity.class);
                getActivity().startActivity(intent);
                Cmd7002Biz cmd7002Biz = new Cmd7002Biz(getActivity());
                cmd7002Biz.clear();
            }
        });
        // Pick up tab fragments the child manager restored, so they are reused instead of added again.
        taskFragment = (TaskFragment) getChildFragmentManager().findFragmentByTag(TAG_FRAGMENT_TASK);
        stationFragment = (StationFragment) getChildFragmentManager().findFragmentByTag(TAG_FRAGMENT_STATION);
        // The task list is the first page, so it is created and shown before any page change.
        initFragment();
        mainTitleBar.setOnMainTitlebarPageChangeListener(new MainTitleBar.OnMainTitlebarPageChangeListener() {
            @Override
            public void OnMainTitlebarPageChange(int nowPage) {
                // Page 0 is the task list. Every other page value goes to the station list.
                if (nowPage==0){
                    changeFragmentTask();
                } else {
                    changeFragmentStation();
                }
            }
        });
        UnReadCountManager manager = (UnReadCountManager) BridgeFactory.getBridge("com.seldelix.android.unread");
        mainTitleBar.setCountMessge(manager.getUnreadCount());
        // Registered last, after the title bar exists and already shows the current count.
        EventManager.registEventBus(this);
    }

    private void initFragment(){
        changeFragmentTask();
    }

    /**
     * The task fragment is created on first use and only shown after that. On the first call
     * stationFragment is still null, so nothing is hidden.
     */
    private void changeFragmentTask(){
        if (null==taskFragment){
            taskFragment = new TaskFragment();
            addFragment(taskFragment, TAG_FRAGMENT_TASK, stationFragment);
        } else {
            showFragment(taskFragment, stationFragment);
        }
    }

    /**
     * Station is created the first time a page other than 0 is chosen, with the task fragment
     * hidden in the same transaction.
     */
    private void changeFragmentStation(){
        if (null==stationFragment){
            stationFragment = new StationFragment();
            addFragment(stationFragment, TAG_FRAGMENT_STATION, taskFragment);
        } else {
            showFragment(stationFragment, taskFragment);
        }
    }

    private void addFragment(Fragment addFragment, String tag, Fragment hideFragment){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.content, addFragment, tag);
        if (null!=hideFragment){
            transaction.hide(hideFragment);
        }
        // commitAllowingStateLoss does not throw when the state is already saved, but the change
        // may then be missing when the fragment is restored.
        transaction.commitAllowingStateLoss();
    }

    private void showFragment(Fragment showFragment, Fragment hideFragment){
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.show(showFragment);
        if (null!=hideFragment){
            transaction.hide(hideFragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
