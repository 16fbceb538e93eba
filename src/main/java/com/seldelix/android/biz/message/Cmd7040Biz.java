package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7040Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.ResponseBean;
import com.seldelix.android.bridge.http.request.message.Cmd7040Request;

/**
 * 退出群聊: leaves the group chat of a session (7040). The reply has no result, so it is read as a
 * plain ResponseBean.
 * Its outcome is posted only as Cmd7040Event on the default EventManager.
 */
public class Cmd7040Biz {

    public static final String TAG = Cmd7040Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7040Biz(Context context) {
        mContext = context;
    }

    /**
     * Failure paths post success false with the code and the server's message, no result.
     */
    private void handlError(int errorCode, String msg) {
        Cmd7040Event event = new Cmd7040Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        event.setMsgStr(msg);
        EventManager.getDefault().post(event);
    }

    public void quit(int sessId) {
        Cmd7040Request request = new Cmd7040Request();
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
                Cmd7040Event event = new Cmd7040Event();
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
