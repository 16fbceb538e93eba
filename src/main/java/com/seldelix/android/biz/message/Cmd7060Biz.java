/*
 * Asks for one page of a group's chat history and reports the reply as one event. getChatList
 * fills the request with the group id and page and sends it through the HTTP bridge under TAG. The
 * listener splits the outcome into failures, all posted by handlError, and a success that carries
 * the response's result.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7060WeChatEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7060Response;
import com.seldelix.android.bridge.http.request.message.Cmd7060Request;

/**
 * 群聊记录: one page of a group chat history (7060).
 * Its outcome is posted only as Cmd7060WeChatEvent on the default EventManager.
 */
public class Cmd7060Biz {

    /**
     * All instances send under this one tag, so a HttpCancelEvent carrying it asks HttpManager to
     * cancel every pending 7060 request.
     */
    public static final String TAG = Cmd7060Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7060Biz(Context context) {
        mContext = context;
    }

    /**
     * Failure paths post success false with the code and the server's message, no result.
     */
    private void handlError(int errorCode, String msg) {
        Cmd7060WeChatEvent event = new Cmd7060WeChatEvent();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        event.setMsgStr(msg);
        EventManager.getDefault().post(event);
    }

    /**
     * Returns nothing; only subscribers registered with EventManager when the reply is posted
     * learn the outcome.
     */
    public void getChatList(int groupId, int curPage) {
        Cmd7060Request request = new Cmd7060Request();
        request.setGroupId(groupId);
        request.setCurPage(curPage);
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge(Bridges.HTTP);
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7060Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7060Response response) {
                if (response == null) {
                    // A null reply has no server code or message, so it is reported as code -1
                    // with an empty message.
                    handlError(-1, "");
                    return;
                }
                if (response.getCode() != 100) {
                    handlError(response.getCode(), response.getMsg());
                    return;
                }
                Cmd7060WeChatEvent event = new Cmd7060WeChatEvent();
                event.setSuccess(true);
                // The result is not inspected, so an empty page still posts success.
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode, "");
            }
        }, Cmd7060Response.class);
    }
}
