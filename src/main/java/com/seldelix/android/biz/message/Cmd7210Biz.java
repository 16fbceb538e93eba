/*
 * Asks the server for a message count with a parameterless Cmd7210Request and reports back through
 * a Cmd7210Event on the default EventManager. Nothing is returned to the caller. The listener
 * turns the asynchronous HTTP reply into exactly one event: a success carrying the response
 * result, or a failure carrying an error code.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7210Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7210Response;
import com.seldelix.android.bridge.http.request.message.Cmd7210Request;

public class Cmd7210Biz {

    public static final String TAG = Cmd7210Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7210Biz(Context context) {
        mContext = context;
    }

    /**
     * This is the single place failure events are built, shared by the null-response, bad-code and
     * transport-failure paths.
     */
    private void handlError(int errorCode) {
        Cmd7210Event event = new Cmd7210Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    public void getMessageCount() {
        // The request carries no fields, so repeated calls send identical requests.
        Cmd7210Request request = new Cmd7210Request();
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7210Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7210Response response) {
                // A null response becomes error code -1 instead of causing a NullPointerException.
                if (response == null) {
                    handlError(-1);
                    return;
                }
                // Any code other than 100 is treated as failure and copied into the event, so
                // subscribers see the server's code as is.
                if (response.getCode() != 100) {
                    handlError(response.getCode());
                    return;
                }
                Cmd7210Event event = new Cmd7210Event();
                event.setSuccess(true);
                // The count data reaches subscribers only through this result field.
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode);
            }
        }, Cmd7210Response.class);
    }
}
