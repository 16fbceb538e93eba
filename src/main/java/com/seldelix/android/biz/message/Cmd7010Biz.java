/*
 * One page of group chat sessions is fetched through the HTTP bridge and reported as a
 * Cmd7010Event. The page result is attached only when the reply is non-null and its code is 100. A
 * null reply, any other code, or a transport failure posts an error event with no result, so a
 * list screen should check success before reading the page.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7010Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7010Response;
import com.seldelix.android.bridge.http.request.message.Cmd7010Request;

/**
 * 群聊列表: one page of my group chat sessions (7010).
 * Its outcome is posted only as Cmd7010Event on the default EventManager.
 */
public class Cmd7010Biz {

    public static final String TAG = Cmd7010Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7010Biz(Context context) {
        mContext = context;
    }

    /**
     * Failure paths post success false with the code and the server's message, no result.
     */
    private void handlError(int errorCode, String msg) {
        Cmd7010Event event = new Cmd7010Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        event.setMsgStr(msg);
        EventManager.getDefault().post(event);
    }

    /**
     * curPage goes into the request unchanged, and nothing here checks its range. The caller keeps
     * track of which page to ask for next.
     */
    public void getChatGroups(int curPage) {
        Cmd7010Request request = new Cmd7010Request();
        request.setCurPage(curPage);
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge(Bridges.HTTP);
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7010Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7010Response response) {
                // A null reply is reported as code -1 with an empty message, because there is no
                // server code to pass on.
                if (response == null) {
                    handlError(-1, "");
                    return;
                }
                // Any code other than 100 is treated as failure, and the server's msg is kept for
                // display.
                if (response.getCode() != 100) {
                    handlError(response.getCode(), response.getMsg());
                    return;
                }
                Cmd7010Event event = new Cmd7010Event();
                event.setSuccess(true);
                // The parsed page is handed on as it came from the reply; only this path sets a
                // result.
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                // Transport failures carry only the bridge's code, and msg stays empty.
                handlError(errorCode, "");
            }
        }, Cmd7010Response.class);
    }
}
