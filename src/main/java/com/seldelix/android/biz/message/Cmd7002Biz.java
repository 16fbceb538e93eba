package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7002Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.ResponseBean;
import com.seldelix.android.bridge.http.request.message.Cmd7002Request;
import com.seldelix.android.bridge.unread.UnReadCountManager;

/**
 * 清除未读: resets the unread total when the message centre opens (7002). The reply has no result,
 * so it is read as a plain ResponseBean; on success the unread badge goes back to 0.
 * Its outcome is posted only as Cmd7002Event on the default EventManager.
 */
public class Cmd7002Biz {

    public static final String TAG = Cmd7002Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7002Biz(Context context) {
        mContext = context;
    }

    /**
     * Failure paths post success false with the code and the server's message, no result.
     */
    private void handlError(int errorCode, String msg) {
        Cmd7002Event event = new Cmd7002Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        event.setMsgStr(msg);
        EventManager.getDefault().post(event);
    }

    public void clear() {
        Cmd7002Request request = new Cmd7002Request();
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
                Cmd7002Event event = new Cmd7002Event();
                event.setSuccess(true);
                UnReadCountManager unReadCountManager = (UnReadCountManager) BridgeFactory
                        .getBridge(Bridges.UNREAD);
                unReadCountManager.setUnreadCount(0);
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode, "");
            }
        }, ResponseBean.class);
    }
}
