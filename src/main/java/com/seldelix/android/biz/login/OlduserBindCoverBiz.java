/*
 * Sends a user id, auth code and accept value to the server, and publishes the outcome on the
 * event bus as an OlduserBindCoverEvent. getUserBindCover builds the request, passes it to the
 * HTTP bridge and returns before the answer arrives. Code 100 posts an event with success true and
 * no result. A transport failure, a null response or any other code goes through handlError, which
 * posts success false with the error code.
 */
package com.seldelix.android.biz.login;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.OlduserBindCoverEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.login.OlduserBindCoverResponse;
import com.seldelix.android.bridge.http.request.login.OlduserBindCoverRequest;

/**
 * 老用户判断绑定 业务类
 */
public class OlduserBindCoverBiz {

    public static final String TAG = OlduserBindCoverBiz.class.getSimpleName();
    private Context mContext;

    public OlduserBindCoverBiz(Context context) {
        mContext = context;
    }

    /**
     * 仅做错误处理
     */
    private void handlError(int errorCode) {
        OlduserBindCoverEvent event = new OlduserBindCoverEvent();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    /**
     * 老用户绑定
     */
    public void getUserBindCover(int userId,String authCode, String accept) {
        OlduserBindCoverRequest request = new OlduserBindCoverRequest();
        request.setUserId(userId);
        request.setAuthCode(authCode);
        request.setAccept(accept);
        ((HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP")).performHttpRequest(TAG, request, new HttpListener<OlduserBindCoverResponse>() {
            @Override
            public void onKDHttpRequestFailure(int code) {
                handlError(code);
            }

            @Override
            public void onKDHttpRequestSuccess(OlduserBindCoverResponse responseBean) {
                if (responseBean == null) {
                    // -1 keeps a null response apart from codes the server sends.
                    handlError(-1);
                } else if (responseBean.getCode() != 100) {
                    handlError(responseBean.getCode());
                } else {
                    OlduserBindCoverEvent event = new OlduserBindCoverEvent();
                    event.setSuccess(true);
                    // No response data is forwarded; subscribers learn only that the call
                    // succeeded.
                    EventManager.getDefault().post(event);
                }
            }
        }, OlduserBindCoverResponse.class);
    }
}
