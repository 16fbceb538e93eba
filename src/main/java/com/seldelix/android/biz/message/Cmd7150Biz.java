/*
 * Sends a friend id and message text to the server as a Cmd7150Request through the HTTP bridge.
 * The outcome is not returned; it is posted as a Cmd7150PrivateChatEvent on the default
 * EventManager. Each call ends in one event: either marked successful with the response result, or
 * marked failed with an error code. Callers must subscribe to that event type to learn whether the
 * message went through.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7150PrivateChatEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7150Response;
import com.seldelix.android.bridge.http.request.message.Cmd7150Request;

public class Cmd7150Biz {

    public static final String TAG = Cmd7150Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7150Biz(Context context) {
        mContext = context;
    }

    /**
     * Every failure branch in sendMessage goes through here, so subscribers get the same event
     * shape whether the transport failed or the server rejected the call.
     */
    private void handlError(int errorCode) {
        Cmd7150PrivateChatEvent event = new Cmd7150PrivateChatEvent();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    public void sendMessage(int friendId, String content) {
        Cmd7150Request request = new Cmd7150Request();
        request.setFriendId(friendId);
        request.setContent(content);

        // The bridge is looked up by this string key on each call; if a bridge of another type is
        // registered under it, the cast throws ClassCastException.
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7150Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7150Response response) {
                // A null response is reported with error code -1 rather than dereferenced.
                if (response == null) {
                    handlError(-1);
                    return;
                }
                // Only a code of exactly 100 counts as success; any other value, for example 200,
                // is forwarded unchanged as the event's error code.
                if (response.getCode() != 100) {
                    handlError(response.getCode());
                    return;
                }
                Cmd7150PrivateChatEvent event = new Cmd7150PrivateChatEvent();
                event.setSuccess(true);
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                // Transport-level failures pass their own code straight through, so the error code
                // on the event may come from the bridge or from the server.
                handlError(errorCode);
            }
        }, Cmd7150Response.class);
    }


}
