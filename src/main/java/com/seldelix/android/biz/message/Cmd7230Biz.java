/*
 * Sends a parameterless Cmd7230Request through the HTTP bridge and reports the reply as a
 * Cmd7230Event on the default EventManager. clear() returns before the reply arrives. Each request
 * leads to one event: success with no payload, or failure with an error code taken from the
 * bridge, the server, or -1 for a null response.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7230Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7230Response;
import com.seldelix.android.bridge.http.request.message.Cmd7230Request;

public class Cmd7230Biz {

    public static final String TAG = Cmd7230Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7230Biz(Context context) {
        mContext = context;
    }

    /**
     * Every failure path builds its event here, so failure events always have success false plus a
     * code.
     */
    private void handlError(int errorCode) {
        Cmd7230Event event = new Cmd7230Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    public void clear() {
        Cmd7230Request request = new Cmd7230Request();
        // The bridge is fetched by string key each call; a bridge of another type under this key
        // makes the cast throw ClassCastException.
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7230Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7230Response response) {
                // Guarding null here keeps the getCode() call below from throwing.
                if (response == null) {
                    handlError(-1);
                    return;
                }
                // Any non-100 code, for example 0, is passed through as the failure code rather
                // than mapped.
                if (response.getCode() != 100) {
                    handlError(response.getCode());
                    return;
                }
                // Only the success flag is set; this event carries no result.
                Cmd7230Event event = new Cmd7230Event();
                event.setSuccess(true);
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode);
            }
        }, Cmd7230Response.class);
    }
}
