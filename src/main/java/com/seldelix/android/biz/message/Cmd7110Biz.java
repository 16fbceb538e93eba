/*
 * Asks for one page of private chat sessions and reports the reply as one event.
 * getPrivateSessions sends only the page number, through the HTTP bridge under TAG. The listener
 * passes a null reply, a code other than 100 or a transport failure to handlError, and posts
 * anything else as a success with the response's result.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7110Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7110Response;
import com.seldelix.android.bridge.http.request.message.Cmd7110Request;

/**
 * 私信会话列表: one page of my private chat sessions (7110).
 * Its outcome is posted only as Cmd7110Event on the default EventManager.
 */
public class Cmd7110Biz {

    /**
     * Every instance shares this tag, so a HttpCancelEvent with it asks HttpManager to cancel all
     * pending 7110 requests.
     */
    public static final String TAG = Cmd7110Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7110Biz(Context context) {
        mContext = context;
    }

    /**
     * Failure paths post success false with the code and the server's message, no result.
     */
    private void handlError(int errorCode, String msg) {
        Cmd7110Event event = new Cmd7110Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        event.setMsgStr(msg);
        EventManager.getDefault().post(event);
    }

    public void getPrivateSessions(int curPage) {
        Cmd7110Request request = new Cmd7110Request();
        request.setCurPage(curPage);
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge(Bridges.HTTP);
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7110Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7110Response response) {
                if (response == null) {
                    handlError(-1, "");
                    return;
                }
                // Only 100 counts as success; e.g. a reply with code 101 posts a failure carrying
                // 101 and the server's message.
                if (response.getCode() != 100) {
                    handlError(response.getCode(), response.getMsg());
                    return;
                }
                Cmd7110Event event = new Cmd7110Event();
                event.setSuccess(true);
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                // A transport failure brings no server message, so the event's message is empty
                // and its code is the one the bridge passes in.
                handlError(errorCode, "");
            }
        }, Cmd7110Response.class);
    }
}
