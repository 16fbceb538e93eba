/*
 * Fetches two paged user lists for one user id, ten rows per page, through the bridge HTTP
 * manager, and reports each outcome as an AttentionfanslistEvent on the shared event bus. Both
 * fetch methods read and write the same nowPage counter, so a next request from either one
 * continues from the page that the last successful response of either one reported. The user id
 * starts at 0, so setUserId should be called before fetching. Transport failures, null responses
 * and non-100 codes all become an event with success false and an error code.
 */
package com.seldelix.android.biz.index;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.AttentionfanslistEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionfanslistResponse;
import com.seldelix.android.bridge.http.request.index.AttentionFucosRequest;
import com.seldelix.android.bridge.http.request.index.AttentionfanslistRequest;
import com.seldelix.android.bridge.log.L;

public class AttentionfanslistBiz {

    /**
     * TAG labels the log lines and is also passed as the request tag to performHttpRequest.
     */
    public static final String TAG = AttentionfanslistBiz.class.getSimpleName();

    /**
     * Last page number confirmed by the server; it starts at 1 and changes only when a successful
     * response carries a result.
     */
    private int nowPage;
    private int userId;
    private Context mContext;


    public AttentionfanslistBiz(Context context) {
        nowPage = 1;
        userId = 0;
        mContext = context;
    }

    /**
     * Posts a failure event carrying the code: -1 marks a null response, and other values come
     * from the transport or from the server's code field.
     */
    private void handlError(int code){
        AttentionfanslistEvent event = new AttentionfanslistEvent();
        event.setSuccess(false);
        event.setErrorCode(code);
        EventManager.getDefault().post(event);
    }

    /**
     * With next true the page asked for is nowPage+1 (nowPage 3 asks for page 4); with false
     * paging restarts at page 1. The call returns at once, and the result arrives later as an
     * event with next echoed, so subscribers can tell an appended page from a fresh list.
     */
    public void getAttentionFocusList(final boolean next){
        AttentionFucosRequest request = new AttentionFucosRequest();
        if (next) {
            request.setCurPage(nowPage+1);
        }else{
            request.setCurPage(1);
        }
        request.setPageRows(10);
        request.setUserId(userId);
        HttpManager httpManager = (HttpManager) BridgeFactory
                .getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<AttentionfanslistResponse>() {
            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode);
            }

            @Override
            public void onKDHttpRequestSuccess(AttentionfanslistResponse r) {
                L.i(TAG, "onKDHttpRequestSuccess");
                // A null body is reported as -1 because there is no server code to pass on.
                if(r == null){
                    handlError(-1);
                }else {
                    if (r.getCode() != 100) {
                        handlError(r.getCode());
                    } else {

                        if (r.getResult() != null) {
                            // Taking the page from the response rather than from the requested
                            // value keeps nowPage equal to what the server returned. If result is
                            // null, nowPage is left as it was, but the success event is still
                            // posted with a null result.
                            nowPage = r.getResult().getCurPage();
                        }
                        AttentionfanslistEvent event = new AttentionfanslistEvent();
                        event.setSuccess(true);
                        event.setResult(r.getResult());
                        event.setNext(next);
                        EventManager.getDefault().post(event);
                    }
                }
            }

        }, AttentionfanslistResponse.class);
    }


    /**
     * Same paging and event flow as getAttentionFocusList, but it sends an
     * AttentionfanslistRequest. Because both methods share nowPage and post the same event type, a
     * next call here continues from whichever list last succeeded.
     */
    public void getAttentionfansList(final boolean next){
        AttentionfanslistRequest request = new AttentionfanslistRequest();
        if (next) {
            request.setCurPage(nowPage+1);
        }else{
            request.setCurPage(1);
        }
        request.setPageRows(10);
        request.setUserId(userId);
        HttpManager httpManager = (HttpManager) BridgeFactory
                .getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<AttentionfanslistResponse>() {
            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode);
            }

            @Override
            public void onKDHttpRequestSuccess(AttentionfanslistResponse r) {
                L.i(TAG, "onKDHttpRequestSuccess");
                if(r == null){
                    handlError(-1);
                }else {
                    if (r.getCode() != 100) {
                        handlError(r.getCode());
                    } else {
                        if (r.getResult() != null) {
                            nowPage = r.getResult().getCurPage();
                        }
                        AttentionfanslistEvent event = new AttentionfanslistEvent();
                        event.setSuccess(true);
                        event.setResult(r.getResult());
                        event.setNext(next);
                        EventManager.getDefault().post(event);
                    }
                }
            }

        }, AttentionfanslistResponse.class);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
