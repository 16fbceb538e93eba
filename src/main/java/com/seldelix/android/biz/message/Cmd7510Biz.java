/*
 * Fetches one page of results by sending the caller's page number in a Cmd7510Request through the
 * HTTP bridge, then posts the outcome as a Cmd7510Event on the default EventManager. Callers
 * receive nothing directly and must subscribe to that event. Each call ends in one event: success
 * carrying the response result, or failure carrying an error code.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7510Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7510Response;
import com.seldelix.android.bridge.http.request.message.Cmd7510Request;

public class Cmd7510Biz {

    public static final String TAG = Cmd7510Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7510Biz(Context context) {
        mContext = context;
    }

    /**
     * Every failure branch builds its event here, so failure handling is uniform.
     */
    private void handlError(int errorCode) {
        Cmd7510Event event = new Cmd7510Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    public void getRecommend(int curPage) {
        Cmd7510Request request = new Cmd7510Request();
        // The page number is passed through unchanged; no validation is done here.
        request.setCurPage(curPage);
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7510Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7510Response response) {
                // Null is mapped to error code -1 so getCode() is never called on it.
                if (response == null) {
                    handlError(-1);
                    return;
                }
                // Any code other than 100, for example 500, becomes the failure event's error code
                // unchanged.
                if (response.getCode() != 100) {
                    handlError(response.getCode());
                    return;
                }
                Cmd7510Event event = new Cmd7510Event();
                event.setSuccess(true);
                // The recommendation data is handed to subscribers only through this result.
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                // Transport failures reuse the same event type with the bridge's code.
                handlError(errorCode);
            }
        }, Cmd7510Response.class);
    }
}
