/*
 * Sends a search word in a Cmd7610Request through the HTTP bridge and reports the reply as a
 * Cmd7610Event on the default EventManager. The search result is not returned; subscribers receive
 * it as the event's result. Each call ends in one event, either success with that result or
 * failure with an error code.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7610Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7610Response;
import com.seldelix.android.bridge.http.request.message.Cmd7610Request;

public class Cmd7610Biz {

    public static final String TAG = Cmd7610Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7610Biz(Context context) {
        mContext = context;
    }

    /**
     * All failure paths go through here, so failure events share one shape.
     */
    private void handlError(int errorCode) {
        Cmd7610Event event = new Cmd7610Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    public void getSearchInfo(String word) {
        Cmd7610Request request = new Cmd7610Request();
        // The word is passed as given; null or empty input is not checked here, and any handling
        // of it depends on the request and server.
        request.setWord(word);
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7610Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7610Response response) {
                // A null response becomes error code -1 rather than causing a
                // NullPointerException.
                if (response == null) {
                    handlError(-1);
                    return;
                }
                // Only 100 means success; any other code, for example 300, is forwarded as the
                // error code.
                if (response.getCode() != 100) {
                    handlError(response.getCode());
                    return;
                }
                Cmd7610Event event = new Cmd7610Event();
                event.setSuccess(true);
                // The search hits reach subscribers only through this field.
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                // The bridge's failure code is passed through unchanged.
                handlError(errorCode);
            }
        }, Cmd7610Response.class);
    }
}
