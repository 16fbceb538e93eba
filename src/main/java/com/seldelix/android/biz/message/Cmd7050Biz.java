package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7050Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.ResponseBean;
import com.seldelix.android.bridge.http.request.message.Cmd7050Request;

/**
 * 清除群聊未读: clears the unread count of a group session (7050). The reply has no result, so it is
 * read as a plain ResponseBean.
 * Its outcome is posted only as Cmd7050Event on the default EventManager.
 */
public class Cmd7050Biz {

    public static final String TAG = Cmd7050Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7050Biz(Context context) {
        mContext = context;
    }

    /**
     * Failure paths post success false with the code and the server's message, no result.
     */
    private void handlError(int errorCode, String msg) {
        Cmd7050Event event = new Cmd7050Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        event.setMsgStr(msg);
        EventManager.getDefault().post(event);
    }

    public void clear(int sessId) {
        Cmd7050Request request = new Cmd7050Request();
        request.setSessId(sessId);
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge(Bridges.HTTP);
        httpBridge.performHttpRequest(TAG, request, new HttpListener<ResponseBean>() {
            @Override
            public void onKDHttpRequestSuccess(ResponseBean response) {
                // A null response becomes error code -1.
                if (response == null) {
                    handlError(-1, "");
                    return;
                }
                // Only code 100 is success; other codes pass through unchanged.
                if (response.getCode() != 100) {
                    handlError(response.getCode(), response.getMsg());
                    return;
                }
                Cmd7050Event event = new Cmd7050Event();
                event.setSuccess(true);
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode, "");
            }
        }, ResponseBean.class);
    }
}
