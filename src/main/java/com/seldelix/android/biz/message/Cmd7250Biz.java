/*
 * Sends a parameterless Cmd7250Request through the HTTP bridge and publishes the outcome as a
 * Cmd7250Event on the default EventManager. The result is not returned to the caller. One event
 * follows each call: success with no payload, or failure with a code that is -1 for a null
 * response, the server's code when it is not 100, or the bridge's failure code.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7250Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7250Response;
import com.seldelix.android.bridge.http.request.message.Cmd7250Request;

public class Cmd7250Biz {

    public static final String TAG = Cmd7250Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7250Biz(Context context) {
        mContext = context;
    }

    /**
     * Central failure builder, used by the null, bad-code and transport-failure paths alike.
     */
    private void handlError(int errorCode) {
        Cmd7250Event event = new Cmd7250Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    public void clear() {
        Cmd7250Request request = new Cmd7250Request();
        // The bridge is looked up by string key on each call; a bridge of another type under this
        // key makes the cast throw.
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7250Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7250Response response) {
                // Null is reported as -1 rather than dereferenced.
                if (response == null) {
                    handlError(-1);
                    return;
                }
                // Any code except 100, for example 404, is forwarded unchanged as the error code.
                if (response.getCode() != 100) {
                    handlError(response.getCode());
                    return;
                }
                // The success event carries only the flag; no result is attached.
                Cmd7250Event event = new Cmd7250Event();
                event.setSuccess(true);
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode);
            }
        }, Cmd7250Response.class);
    }
}
