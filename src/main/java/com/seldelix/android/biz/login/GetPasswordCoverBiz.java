/*
 * Sends a new password and its confirmation for a user id to the server, and publishes the outcome
 * on the event bus as a GetPasswordCoverEvent. getPasswordCover fills the request and hands it to
 * the HTTP bridge. Code 100 posts an event with success true and no result. A transport failure, a
 * null response or any other code goes through handlError, with success false and the error code.
 */
package com.seldelix.android.biz.login;

import android.content.Context;

import com.seldelix.android.biz.login.register.RegisterCoverBiz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.GetPasswordCoverEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.login.GetPasswordCoverResonse;
import com.seldelix.android.bridge.http.request.login.register.GetPasswordCorverRequest;
import com.seldelix.android.bridge.log.L;

/**
 * 获取忘记密码  封面 业务类
 */
public class GetPasswordCoverBiz {

    public static final String TAG = GetPasswordCoverBiz.class.getSimpleName();
    private Context mContext;

    public GetPasswordCoverBiz(Context context) {
        mContext = context;
    }

    /**
     * 仅做错误处理
     */
    private void handlError(int errorCode) {
        GetPasswordCoverEvent event = new GetPasswordCoverEvent();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    /**
     * 获取忘记密码封面信息
     */
    public void getPasswordCover(int userId,String newPassword, String cfmPassword) {
        GetPasswordCorverRequest request = new GetPasswordCorverRequest();
        request.setUserId(userId);
        request.setNewPassword(newPassword);
        // Both passwords go to the server as given; this method does not compare them.
        request.setCfmPassword(cfmPassword);
        ((HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP")).performHttpRequest(TAG, request, new HttpListener<GetPasswordCoverResonse>() {
            @Override
            public void onKDHttpRequestFailure(int code) {
                handlError(code);
            }

            @Override
            public void onKDHttpRequestSuccess(GetPasswordCoverResonse responseBean) {
                L.i(TAG, "onKDHttpRequestSuccess");
                if (responseBean == null) {
                    // -1 marks a null response, apart from codes the server sends.
                    handlError(-1);
                } else if (responseBean.getCode() != 100) {
                    handlError(responseBean.getCode());
                } else {
                    GetPasswordCoverEvent event = new GetPasswordCoverEvent();
                    event.setSuccess(true);
                    // Only the success flag is set, since a password change yields no data for
                    // subscribers to read.
                    EventManager.getDefault().post(event);
                }
            }
        }, GetPasswordCoverResonse.class);
    }
}
