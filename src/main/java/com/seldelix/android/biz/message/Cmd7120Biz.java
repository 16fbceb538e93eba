/*
 * Asks for one page of the private chat with one friend and reports the reply as one event.
 * getMessageList puts the friend id and page into the request and sends it through the HTTP bridge
 * under TAG. The listener posts a failure through handlError for a null reply, a code other than
 * 100 or a transport failure, and otherwise a success carrying the response's result.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7120PrivateChatEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7120Response;
import com.seldelix.android.bridge.http.request.message.Cmd7120Request;

/**
 * 私聊记录: one page of the private chat with a friend (7120).
 * Its outcome is posted only as Cmd7120PrivateChatEvent on the default EventManager.
 */
public class Cmd7120Biz {

    public static final String TAG = Cmd7120Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7120Biz(Context context) {
        mContext = context;
    }

    /**
     * Failure paths post success false with the code and the server's message, no result.
     */
    private void handlError(int errorCode, String msg) {
        Cmd7120PrivateChatEvent event = new Cmd7120PrivateChatEvent();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        event.setMsgStr(msg);
        EventManager.getDefault().post(event);
    }

    /**
     * friendId and curPage go into the request as given; no range is checked here, so the server's
     * own page numbering applies.
     */
    public void getMessageList(int friendId, int curPage) {
        Cmd7120Request request = new Cmd7120Request();
        request.setFriendId(friendId);
        request.setCurPage(curPage);
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge(Bridges.HTTP);
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7120Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7120Response response) {
                if (response == null) {
                    // A null reply carries no server code or message, so it is marked by -1 and an
                    // empty message.
                    handlError(-1, "");
                    return;
                }
                if (response.getCode() != 100) {
                    handlError(response.getCode(), response.getMsg());
                    return;
                }
                Cmd7120PrivateChatEvent event = new Cmd7120PrivateChatEvent();
                event.setSuccess(true);
                // The result goes out as the response holds it; an empty page still posts success.
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode, "");
            }
        }, Cmd7120Response.class);
    }
}
