/*
 * Lists recommended tags in a pull-to-refresh view backed by RecomSubscribeAdapter. onViewCreated
 * registers for events, sets the adapter up with no data and requests the first page from
 * RecomSubscribeBiz. Pull down reloads, pull up fetches the next page, and each
 * RecomSubscribeEvent replaces or extends the adapter's tags. onDestroyView unregisters and posts
 * a cancel event carrying RecomSubscribeBiz.TAG.
 */
package com.seldelix.android.ui.fragment.main.Index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;

import com.seldelix.android.R;
import com.seldelix.android.biz.index.RecomSubscribeBiz;
import com.seldelix.android.bridge.HttpCancelEvent;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.RecomSubscribeEvent;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;
import com.seldelix.android.ui.fragment.main.PulltoRefreshBaseFragment;

public class RecomSubscribeFragment extends PulltoRefreshBaseFragment
{
    private RecomSubscribeBiz recomSubscribeBiz;
    private RecomSubscribeAdapter recomSubscribeAdapter;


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
        // false requests the first page again; the reply replaces the adapter's list through
        // refreshData.
        recomSubscribeBiz.getRecomSubscribeList(false);
    }

    @Override
    protected void onPullUpRefresh()
    {
        // true requests the following page; the reply is appended through addMoreData.
        recomSubscribeBiz.getRecomSubscribeList(true);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Leaving the bus here means no RecomSubscribeEvent is handled after the view is
        // destroyed.
        EventManager.unRegistEventBus(this);
        dismissProgressDialog();
        HttpCancelEvent event = new HttpCancelEvent(RecomSubscribeBiz.TAG);
        EventManager.getDefault().post(event);
    }


    public void onEventMainThread(RecomSubscribeEvent event)
    {
        // The dialog is dismissed whether or not the fragment is still added; the refresh and list
        // updates below need it to be added.
        dismissProgressDialog();
        if (isAdded())
        {
            finishRefresh();
            if (event.isSuccess())
            {
                // Success with a missing or empty tag list keeps the current rows and only calls
                // setPullFromStartMode; a failure keeps them too and shows the network error
                // toast.
                if (event.getResult() != null && event.getResult().getTags() != null && !event.getResult().getTags().isEmpty())
                {
                    setBothPullMode();
                    if (event.isNext())
                    {
                        recomSubscribeAdapter.addMoreData(event.getResult().getTags());
                    }
                    else
                    {
                        recomSubscribeAdapter.refreshData(event.getResult().getTags());
                    }
                    L.i(AttentionFragment.class.getSimpleName(), "recomsubscribe  success");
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
        // A null initial list gives zero rows until the first reply, and the screen width decides
        // the thumbnail height.
        recomSubscribeAdapter = new RecomSubscribeAdapter(getActivity(),null,dm.widthPixels);
        refreshListView.setAdapter(recomSubscribeAdapter);
        recomSubscribeBiz = new RecomSubscribeBiz(getActivity());
        showProgress();
        recomSubscribeBiz.getRecomSubscribeList( false);
    }


}
