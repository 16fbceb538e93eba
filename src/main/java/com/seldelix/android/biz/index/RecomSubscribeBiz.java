/*
 * Fetches the recommended subscription list page by page and posts each result as a
 * RecomSubscribeEvent on the shared event bus. Its nowPage counter belongs to this instance alone,
 * so paging here does not move the position of MySubscribeBiz even though both read the same
 * response type. A next request asks for the page after the last confirmed one, and any other
 * request asks for page 1. Transport errors, null responses and non-100 codes become failure
 * events.
 */
package com.seldelix.android.biz.index;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.RecomSubscribeEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.SubscribeTagResponse;
import com.seldelix.android.bridge.http.request.index.RecomSubscribeRequest;
import com.seldelix.android.bridge.log.L;

public class RecomSubscribeBiz {

    public static final String TAG = RecomSubscribeBiz.class.getSimpleName();

    /**
     * Last page confirmed by the server; it starts at 1 and is updated only from a successful
     * response with a result.
     */
    private int nowPage;
    private Context mContext;


    public RecomSubscribeBiz(Context context) {
        nowPage = 1;
        mContext = context;
    }

    /**
     * -1 marks a null response; any other code comes from the transport or the server.
     */
    private void handlError(int code){
        RecomSubscribeEvent event = new RecomSubscribeEvent();
        event.setSuccess(false);
        event.setErrorCode(code);
        EventManager.getDefault().post(event);
    }

    /**
     * With next true, nowPage 4 asks for page 5; with false, the list restarts at page 1. The
     * result arrives only as an event.
     */
    public void getRecomSubscribeList(final boolean next){
        RecomSubscribeRequest request = new RecomSubscribeRequest();
        if (next) {
            request.setCurPage(nowPage+1);
        }else{
            request.setCurPage(1);
        }
        HttpManager httpManager = (HttpManager) BridgeFactory
                .getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<SubscribeTagResponse>() {
            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode);
            }

            @Override
            public void onKDHttpRequestSuccess(SubscribeTagResponse r) {
                L.i(TAG, "onKDHttpRequestSuccess");
                if(r == null){
                    handlError(-1);
                }else {
                    if (r.getCode() != 100) {
                        handlError(r.getCode());
                    } else {
                        if (r.getResult() != null) {
                            // The page number comes from the server's result, not from the
                            // request, so nowPage follows the page actually returned.
                            nowPage = r.getResult().getCurPage();
                        }
                        RecomSubscribeEvent event = new RecomSubscribeEvent();
                        event.setSuccess(true);
                        event.setResult(r.getResult());
                        // next tells subscribers whether to append this page or replace what they
                        // show.
                        event.setNext(next);
                        EventManager.getDefault().post(event);
                    }
                }
            }

        }, SubscribeTagResponse.class);
    }

}
