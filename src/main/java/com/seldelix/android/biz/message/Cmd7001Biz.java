package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7001Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7001Response;
import com.seldelix.android.bridge.http.reponse.message.Cmd7001Result;
import com.seldelix.android.bridge.http.request.message.Cmd7001Request;
import com.seldelix.android.bridge.unread.UnReadCountManager;

/**
 * 未读总数: asks the server for the unread message total (7001). On success the count goes into
 * the UnReadCountManager bridge, which posts UnReadCountChangedEvent, so every title bar badge
 * follows; a screen calls getUnreadCount() when it shows (e.g. in onResume). No result counts
 * as 0.
 * Its outcome is posted only as Cmd7001Event on the default EventManager.
 */
public class Cmd7001Biz {

    public static final String TAG = Cmd7001Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7001Biz(Context context) {
        mContext = context;
    }

    /**
     * Failure paths post success false with the code and the server's message, no result.
     */
    private void handlError(int errorCode, String msg) {
        Cmd7001Event event = new Cmd7001Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        event.setMsgStr(msg);
        EventManager.getDefault().post(event);
    }

    public void getUnreadCount() {
        Cmd7001Request request = new Cmd7001Request();
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge(Bridges.HTTP);
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7001Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7001Response response) {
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
                Cmd7001Event event = new Cmd7001Event();
                event.setSuccess(true);
                event.setResult(response.getResult());
                Cmd7001Result result = response.getResult();
                UnReadCountManager unReadCountManager = (UnReadCountManager) BridgeFactory
                        .getBridge(Bridges.UNREAD);
                unReadCountManager.setUnreadCount(result == null ? 0 : result.getCount());
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode, "");
            }
        }, Cmd7001Response.class);
    }
}
