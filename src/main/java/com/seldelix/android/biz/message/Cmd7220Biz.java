/*
 * Sends a parameterless Cmd7220Request through the HTTP bridge and announces the outcome with a
 * Cmd7220Event on the default EventManager. clear() returns immediately, and the reply is handled
 * in the listener. Success is signalled by the event's flag alone, because no result is attached;
 * failure carries an error code.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7220Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7220Response;
import com.seldelix.android.bridge.http.request.message.Cmd7220Request;

public class Cmd7220Biz {

    public static final String TAG = Cmd7220Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7220Biz(Context context) {
        mContext = context;
    }

    /**
     * Shared by all three failure paths, so a subscriber only needs to check the success flag and,
     * if false, the error code.
     */
    private void handlError(int errorCode) {
        Cmd7220Event event = new Cmd7220Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    public void clear() {
        Cmd7220Request request = new Cmd7220Request();
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        // The TAG passed here is the class's simple name, which the bridge receives along with the
        // request.
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7220Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7220Response response) {
                // A null response is reported as code -1 so the caller still receives an event.
                if (response == null) {
                    handlError(-1);
                    return;
                }
                // Only 100 is accepted as success; for example a response code of 500 yields a
                // failure event with error code 500.
                if (response.getCode() != 100) {
                    handlError(response.getCode());
                    return;
                }
                // The success event has no result set, so subscribers must not rely on one after
                // clear().
                Cmd7220Event event = new Cmd7220Event();
                event.setSuccess(true);
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode);
            }
        }, Cmd7220Response.class);
    }
}
