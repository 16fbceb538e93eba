/*
 * Shows the user's subscribed tags in a pull-to-refresh list backed by MySubscribeAdapter.
 * onViewCreated registers for events, builds the adapter with no data and asks MySubscribeBiz for
 * the first page. Pull gestures ask for a reload or the next page, and each MySubscribeEvent then
 * replaces or extends the adapter's data. onDestroyView unregisters and posts a cancel event
 * carrying MySubscribeBiz.TAG.
 */
package com.seldelix.android.ui.fragment.main.Index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;

import com.seldelix.android.R;
import com.seldelix.android.biz.index.MySubscribeBiz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.MySubscribeEvent;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.fragment.main.PulltoRefreshBaseFragment;

public class MySubscribeFragment extends PulltoRefreshBaseFragment
{
    private MySubscribeBiz mySubscribeBiz;
    private MySubscribeAdapter mySubscribeAdapter;


    /**
     * @return the layoutId
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_pullnormal;
    }


    @Override
    protected void onPullDownRefresh()
    {
        // false asks for a fresh first page; its reply replaces the list through refreshData.
        mySubscribeBiz.getMySubscribeList( false);
    }

    @Override
    protected void onPullUpRefresh()
    {
        // true asks for the next page; its reply is appended through addMoreData.
        mySubscribeBiz.getMySubscribeList( true);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unregistering first means no MySubscribeEvent reaches this fragment once its view is
        // gone.
        EventManager.unRegistEventBus(this);
        dismissProgressDialog();
        HttpCancelEvent event = new HttpCancelEvent(MySubscribeBiz.TAG);
        EventManager.getDefault().post(event);
    }


    public void onEventMainThread(MySubscribeEvent event)
    {
        // The progress dialog is dismissed even when the fragment is no longer added; the refresh
        // and list work below runs only while it is.
        dismissProgressDialog();
        if (isAdded())
        {
            finishRefresh();
            if (event.isSuccess())
            {
                // A successful reply with a missing or empty tag list leaves the adapter untouched
                // and only calls setPullFromStartMode; a failed reply shows a network error toast
                // and also leaves the data as it was.
                if (event.getResult() != null && event.getResult().getTags() != null && !event.getResult().getTags().isEmpty())
                {
                    setBothPullMode();
                    if (event.isNext())
                    {
                        mySubscribeAdapter.addMoreData(event.getResult().getTags());
                    }
                    else
                    {
                        mySubscribeAdapter.refreshData(event.getResult().getTags());
                    }
                    L.i(AttentionFragment.class.getSimpleName(), "mysubscribe  success");
                }
                else
                {
                    setPullFromStartMode();
                }
            }
            else
            {
                ToastManager.showToast(getActivity(), R.string.net_request_error);
            }
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        EventManager.registEventBus(this);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The adapter starts with a null list and so shows zero rows until the first reply; the
        // screen width fixes its thumbnail height.
        mySubscribeAdapter = new MySubscribeAdapter(getActivity(),null,dm.widthPixels);
        refreshListView.setAdapter(mySubscribeAdapter);
        mySubscribeBiz = new MySubscribeBiz(getActivity());
        showProgress();
        mySubscribeBiz.getMySubscribeList( false);
    }


}
