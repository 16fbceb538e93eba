/*
 * Shows a two-tab subscription screen whose tabs swap between two child fragments in the same
 * container. Each tab click recolors both labels and calls its change method, which adds that
 * tab's fragment on first use and otherwise shows it, hiding the other one in the same
 * transaction. The two fragment fields are the shared state: null means not yet added.
 * onViewCreated refills them from the child fragment manager by tag before selecting the first
 * tab, so a recreated screen reuses restored fragments.
 */
package com.seldelix.android.ui.fragment.main.Index;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldelix.android.R;
import com.seldelix.android.ui.fragment.BaseFragment;

public class SubscriptionFragment extends BaseFragment {

    private TextView mySubscribe;  //我的订阅

    private TextView recomSubscribe;  //推荐订阅


    /**
     * Stays null until this tab is first added or found by its tag; the change methods use that to
     * choose between adding and showing.
     */
    private MySubscribeFragment mySubscribeFragment; //我的订阅模块

    private RecomSubscribeFragment recomSubscribeFragment; //推荐订阅模块

    /**
     * Tags passed to add() so findFragmentByTag can find the same fragments after the child
     * manager restores them.
     */
    private final String TAG_FRAGMENT_MYSUBSCRIBE = "mysubscribe";
    private final String TAG_FRAGMENT_RECOMSUBSCRIBE = "recomsubscribe";

    private void addFragment(Fragment fragment, String tag, Fragment hide) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both tabs go into the content container; once added they stay attached and are only
        // shown or hidden afterwards.
        transaction.add(R.id.content, fragment, tag);
        if (hide != null) {
            transaction.hide(hide);
        }

        // commitAllowingStateLoss does not throw if the parent's state is already saved; the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    //我的订阅
    private void changeFragmentMy() {
        if (null == mySubscribeFragment) {
            mySubscribeFragment = new MySubscribeFragment();
            // On first launch recomSubscribeFragment is null and nothing is hidden; after the
            // recommend tab has been opened it is hidden in the same transaction.
            addFragment(mySubscribeFragment, TAG_FRAGMENT_MYSUBSCRIBE, recomSubscribeFragment);
        } else {
            showFragment(mySubscribeFragment,recomSubscribeFragment);
        }
    }

    //推荐订阅
    private void changeFragmentRecom() {
        if (null == recomSubscribeFragment) {
            recomSubscribeFragment = new RecomSubscribeFragment();
            addFragment(recomSubscribeFragment, TAG_FRAGMENT_RECOMSUBSCRIBE,mySubscribeFragment);
        } else {
            showFragment(recomSubscribeFragment,mySubscribeFragment);
        }
    }


    private void initFragment(){
        // On a fresh start the other tab does not exist yet, so nothing is hidden.
        changeFragmentMy();     //默认 我的订阅
    }


    /**
     * The shown fragment is already added; hide may be null when the other tab was never opened,
     * for example after only the first tab was restored.
     */
    private void showFragment(Fragment show, Fragment hide){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(show);
        if (hide!=null){
            transaction.hide(hide);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scription, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mySubscribe = (TextView) view.findViewById(R.id.subscribe_my);//我的订阅
        recomSubscribe = (TextView) view.findViewById(R.id.subscribe_recom);//推荐订阅


        mySubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置点中的tab的颜色
                mySubscribe.setTextColor(Color.parseColor("#ffffff"));
                // The clicked tab becomes white on black and the other grey on white; the
                // recommend-tab listener below applies the mirror image.
                mySubscribe.setBackgroundColor(Color.parseColor("#000000"));
                recomSubscribe.setTextColor(Color.parseColor("#999999"));
                recomSubscribe.setBackgroundColor(Color.parseColor("#ffffff"));
                changeFragmentMy();
            }
        });

        recomSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置点中的tab的颜色
                recomSubscribe.setTextColor(Color.parseColor("#ffffff"));
                recomSubscribe.setBackgroundColor(Color.parseColor("#000000"));
                mySubscribe.setTextColor(Color.parseColor("#999999"));
                mySubscribe.setBackgroundColor(Color.parseColor("#ffffff"));
                changeFragmentRecom();
            }
        });
        // Pick up tab fragments the child manager restored, so they are reused instead of added again.
        FragmentManager fragmentManager = getChildFragmentManager();
        mySubscribeFragment = (MySubscribeFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT_MYSUBSCRIBE);
        recomSubscribeFragment = (RecomSubscribeFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT_RECOMSUBSCRIBE);
        // After recreation both restored fragments may be visible; this shows my subscriptions and
        // hides the recommended fragment if it exists.
        initFragment();
    }
}
