/*
 * A request to join a group chat by its id is sent through the HTTP bridge, and the outcome is
 * reported as a Cmd7030Event. Success is only a flag: the Cmd7030Response is checked for null and
 * for code 100, and no result is read from it. A null reply, any other code, or a transport
 * failure becomes an error event with a code and a message.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.Bridges;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7030Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7030Response;
import com.seldelix.android.bridge.http.request.message.Cmd7030Request;

/**
 * 加入群聊: joins a group chat (7030).
 * Its outcome is posted only as Cmd7030Event on the default EventManager.
 */
public class Cmd7030Biz {

    public static final String TAG = Cmd7030Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7030Biz(Context context) {
        mContext = context;
    }

    /**
     * Failure paths post success false with the code and the server's message, no result.
     */
    private void handlError(int errorCode, String msg) {
        Cmd7030Event event = new Cmd7030Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        event.setMsgStr(msg);
        EventManager.getDefault().post(event);
    }

    /**
     * groupId goes into the request as given; this method does not check whether it names a real
     * group.
     */
    public void join(int groupId) {
        Cmd7030Request request = new Cmd7030Request();
        request.setGroupId(groupId);
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge(Bridges.HTTP);
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7030Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7030Response response) {
                // With no reply object there is no code to report, so -1 and an empty message are
                // posted.
                if (response == null) {
                    handlError(-1, "");
                    return;
                }
                // Any code other than 100 is a failed join, and the server's msg is passed along.
                if (response.getCode() != 100) {
                    handlError(response.getCode(), response.getMsg());
                    return;
                }
                // The success event carries no result, so subscribers only learn that the join was
                // accepted.
                Cmd7030Event event = new Cmd7030Event();
                event.setSuccess(true);
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                // Only the bridge's error code is known here, so the message is left empty.
                handlError(errorCode, "");
            }
        }, Cmd7030Response.class);
    }
}
