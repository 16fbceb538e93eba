/*
 * Fetches one page of results by sending the caller's page number in a Cmd7410Request through the
 * HTTP bridge. The outcome is posted as a Cmd7410Event on the default EventManager rather than
 * returned. Each call produces one event: success with the response result, or failure with an
 * error code.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7410Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7410Response;
import com.seldelix.android.bridge.http.request.message.Cmd7410Request;

public class Cmd7410Biz {

    public static final String TAG = Cmd7410Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7410Biz(Context context) {
        mContext = context;
    }

    /**
     * Shared by the null-response, bad-code and transport-failure branches so failure events look
     * alike.
     */
    private void handlError(int errorCode) {
        Cmd7410Event event = new Cmd7410Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    public void getPublicNotice(int curPage) {
        Cmd7410Request request = new Cmd7410Request();
        // Only the page number is set on this request, passed as given without range checks, so
        // the page size is whatever the request defaults to.
        request.setCurPage(curPage);
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7410Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7410Response response) {
                // A null response is reported as error code -1 instead of throwing.
                if (response == null) {
                    handlError(-1);
                    return;
                }
                // Success requires exactly 100; for example code 99 produces a failure event with
                // error code 99.
                if (response.getCode() != 100) {
                    handlError(response.getCode());
                    return;
                }
                Cmd7410Event event = new Cmd7410Event();
                event.setSuccess(true);
                // The page data reaches subscribers only through this result field.
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                // The bridge's own failure code is forwarded as is.
                handlError(errorCode);
            }
        }, Cmd7410Response.class);
    }
}
