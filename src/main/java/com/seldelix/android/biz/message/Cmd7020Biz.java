/*
 * A text message is sent to a group chat through the HTTP bridge, and the outcome is reported as a
 * Cmd7020WeChatEvent. Unlike the list requests, the success event carries no result: subscribers
 * learn only that the server answered with code 100. A null reply, another code, or a transport
 * failure posts an error event instead.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7020WeChatEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7020Response;
import com.seldelix.android.bridge.http.request.message.Cmd7020Request;

/**
 * 发送群消息: sends one message to a group chat (7020).
 * Its outcome is posted only as Cmd7020WeChatEvent on the default EventManager.
 */
public class Cmd7020Biz {

    public static final String TAG = Cmd7020Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7020Biz(Context context) {
        mContext = context;
    }

    /**
     * Failure paths post success false with the code and the server's message, no result.
     */
    private void handlError(int errorCode, String msg) {
        Cmd7020WeChatEvent event = new Cmd7020WeChatEvent();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        event.setMsgStr(msg);
        EventManager.getDefault().post(event);
    }

    /**
     * groupId and content are passed to the request exactly as given. Nothing here checks them, so
     * an empty or null text still goes to setContent.
     */
    public void send(int groupId, String content) {
        Cmd7020Request request = new Cmd7020Request();
        request.setGroupId(groupId);
        request.setContent(content);
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge(Bridges.HTTP);
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7020Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7020Response response) {
                // A null reply has no server code, so it is posted as -1 with an empty message.
                if (response == null) {
                    handlError(-1, "");
                    return;
                }
                // Only code 100 counts as sent; any other code goes to subscribers with the
                // server's msg.
                if (response.getCode() != 100) {
                    handlError(response.getCode(), response.getMsg());
                    return;
                }
                // Nothing from Cmd7020Response is copied into this event, so a screen that wants
                // to show the sent text must keep its own copy.
                Cmd7020WeChatEvent event = new Cmd7020WeChatEvent();
                event.setSuccess(true);
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                // A transport failure passes on only the bridge's error code.
                handlError(errorCode, "");
            }
        }, Cmd7020Response.class);
    }
}
