/*
 * Fetches the user's subscription list page by page and posts each result as a MySubscribeEvent on
 * the shared event bus. A single nowPage counter links the calls: a next request asks for the page
 * after the last one the server confirmed, and any other request restarts at page 1. Transport
 * errors, null responses and non-100 codes turn into a failure event carrying a code, with -1 for
 * a null response.
 */
package com.seldelix.android.biz.index;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.MySubscribeEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.SubscribeTagResponse;
import com.seldelix.android.bridge.http.request.index.MySubscribeRequest;
import com.seldelix.android.bridge.log.L;

public class MySubscribeBiz {

    public static final String TAG = MySubscribeBiz.class.getSimpleName();

    /**
     * Last page confirmed by a successful response; it starts at 1.
     */
    private int nowPage;
    private Context mContext;


    public MySubscribeBiz(Context context) {
        nowPage = 1;
        mContext = context;
    }

    private void handlError(int code){
        MySubscribeEvent event = new MySubscribeEvent();
        event.setSuccess(false);
        event.setErrorCode(code);
        EventManager.getDefault().post(event);
    }

    /**
     * With next true, nowPage 2 leads to a request for page 3; with false, page 1 is asked for. No
     * page size or user id is set here, unlike the attention lists.
     */
    public void getMySubscribeList(final boolean next){
        MySubscribeRequest request = new MySubscribeRequest();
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
                            // A failed or null-result response leaves nowPage unchanged, so a
                            // later next request retries the same following page.
                            nowPage = r.getResult().getCurPage();
                        }
                        MySubscribeEvent event = new MySubscribeEvent();
                        event.setSuccess(true);
                        event.setResult(r.getResult());
                        // next is echoed so subscribers can append a page or replace the list.
                        event.setNext(next);
                        EventManager.getDefault().post(event);
                    }
                }
            }

        }, SubscribeTagResponse.class);
    }

}
