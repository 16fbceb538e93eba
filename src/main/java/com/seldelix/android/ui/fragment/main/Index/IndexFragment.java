package com.seldelix.android.ui.fragment.main.Index;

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
import com.seldelix.android.ui.view.HomeTitleBar;

/**
 * TODO <主页> <br>
 */

public class IndexFragment extends BaseFragment {

    /**
     * Tags under which the tabs are added to the child FragmentManager.
     */
    private final String TAG_FRAGMENT_ATTENTION = "attention";
    private AttentionFragment mAttentionFragment;
    private final String TAG_FRAGMENT_SUBSCRIPTION = "subscription";
    private SubscriptionFragment mSubscriptionFragment;
    /**
     * Each tab is created on first selection and afterwards only shown or hidden, so its views and
     * loaded data survive tab switches.
     */
    private ShakingFragment mShakingFragment;

    private HomeTitleBar mainTitleBar;

    public IndexFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration at the end of onViewCreated.
        EventManager.unRegistEventBus(this);
    }

    /**
     * 初始化Fragment <br>
     */
    private void initFragment() {
        changeFragmentAttention();
    }

    /**
     * TODO 关注Fragment <br>
     */
    private void changeFragmentAttention() {
        if (mAttentionFragment == null) {
            mAttentionFragment = new AttentionFragment();
            addFragment(mAttentionFragment, TAG_FRAGMENT_ATTENTION, mSubscriptionFragment, mShakingFragment);
        } else {
            showFragment(mAttentionFragment, mSubscriptionFragment, mShakingFragment);
        }
    }

    /**
     * TODO 订阅Fragment <br>
     */
    private void changeFragmentSubscription() {
        if (mSubscriptionFragment == null) {
            mSubscriptionFragment = new SubscriptionFragment();
            addFragment(mSubscriptionFragment, TAG_FRAGMENT_SUBSCRIPTION, mAttentionFragment, mShakingFragment);
        } else {
            showFragment(mSubscriptionFragment, mAttentionFragment, mShakingFragment);
        }
    }

    /**
     * TODO 摇一摇Fragment <br>
     */
    private void changeFragmentShaking() {
        if (mShakingFragment == null) {
            mShakingFragment = new ShakingFragment();
            addFragment(mShakingFragment, TAG_FRAGMENT_SUBSCRIPTION, mAttentionFragment, mSubscriptionFragment);
        } else {
            showFragment(mShakingFragment, mAttentionFragment, mSubscriptionFragment);
        }
    }

    /**
     * A null fragment was never added, so it is skipped rather than hidden.
     */
    private void showFragment(Fragment showFragment, Fragment hideFragment1, Fragment hideFragment2) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.show(showFragment);
        if (hideFragment1 != null) {
            ft.hide(hideFragment1);
        }
        if (hideFragment2 != null) {
            ft.hide(hideFragment2);
        }
        // Does not throw after onSaveInstanceState, but a commit made then may be lost if the
        // state is restored.
        ft.commitAllowingStateLoss();
    }

    private void addFragment(Fragment fragmentAttentionAdd, String tagFragmentAttention, Fragment fragment1, Fragment fragment2) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The new tab goes into R.id.content while the other existing tabs are hidden in the same
        // transaction.
        transaction.add(R.id.content, fragmentAttentionAdd, tagFragmentAttention);

        if (fragment1 != null) {
            transaction.hide(fragment1);
        }
        if (fragment2 != null) {
            transaction.hide(fragment2);
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainTitleBar = (HomeTitleBar) view.findViewById(R.id.index_titlebar);
        mainTitleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        mainTitleBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), MessageActicity.class);
                getActivity().startActivity(intent);

                Cmd7002Biz cmd7002Biz = new Cmd7002Biz(getActivity());
                cmd7002Biz.clear();
            }
        });
        // Pick up tab fragments the child manager restored, so they are reused instead of added
        // again; by type, as the shaking tab shares the subscription tab's tag.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            if (restored instanceof AttentionFragment) {
                mAttentionFragment = (AttentionFragment) restored;
            } else if (restored instanceof SubscriptionFragment) {
                mSubscriptionFragment = (SubscriptionFragment) restored;
            } else if (restored instanceof ShakingFragment) {
                mShakingFragment = (ShakingFragment) restored;
            }
        }
        // The attention tab is the one shown first.
        initFragment();
        mainTitleBar.setOnMainTitlebarPageChangeListener(new HomeTitleBar.OnMainTitlebarPageChangeListener() {
            @Override
            public void OnMainTitlebarPageChange(int which) {

                // Title bar index 0, 1 and 2 map to attention, subscription and shaking. Other
                // values are ignored.
                if (which == 0) {
                    changeFragmentAttention();
                } else if (which == 1) {
                    changeFragmentSubscription();
                } else if (which == 2) {
                    changeFragmentShaking();
                }
            }
        });

        // The unread count is read once here. Later changes arrive through
        // UnReadCountChangedEvent.
        UnReadCountManager unReadCountManager = (UnReadCountManager) BridgeFactory.getBridge("com.seldelix.android.unread");
        mainTitleBar.setCountMessge(unReadCountManager.getUnreadCount());
        EventManager.registEventBus(this);

    }

    public void onEventMainThread(UnReadCountChangedEvent event) {
        L.i("UnReadCountChangedEvent:", "index");
        // Events can still be delivered while the fragment is not added. The title bar is only
        // updated while it is.
        if (isAdded()) {
            UnReadCountManager unReadCountManager = (UnReadCountManager) BridgeFactory.getBridge("com.seldelix.android.unread");
            mainTitleBar.setCountMessge(unReadCountManager.getUnreadCount());
        }
    }


}
