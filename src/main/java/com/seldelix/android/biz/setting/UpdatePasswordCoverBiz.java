/*
 * Sends a password change with the old, new and confirmation passwords and reports the outcome as
 * an UpdatePasswordEvent on the default EventManager. UpdatePasswordCover fills the request and
 * registers a listener. handlError posts a failure event for a transport error, a null reply (as
 * -1) or any reply code other than 100. Code 100 posts a success event with no result attached, so
 * subscribers learn only whether the change was accepted.
 */
package com.seldelix.android.biz.setting;

import android.content.Context;

import com.seldelix.android.biz.login.register.RegisterCoverBiz;
import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.setting.UpdatePasswordEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.setting.UpdatePasswordResponse;
import com.seldelix.android.bridge.http.request.setting.UpdatePasswordCorverRequest;
import com.seldelix.android.bridge.log.L;

/**
 * 设置-修改密码-发送修改密码请求
 */
public class UpdatePasswordCoverBiz {

    public static final String TAG = UpdatePasswordCoverBiz.class.getSimpleName();

    private Context mContext;

    public UpdatePasswordCoverBiz(Context context) {
        mContext = context;
    }

    private void handlError(int err) {

        // Failure events carry the success flag false and the error code, with no other fields
        // set.
        UpdatePasswordEvent updatePasswordEvent = new UpdatePasswordEvent();

        updatePasswordEvent.setSuccess(false);
        updatePasswordEvent.setErrorCode(err);

        EventManager.getDefault().post(updatePasswordEvent);
    }

    /**
     * All three strings are copied into the request unchanged, and none of them is compared or
     * checked for emptiness here before sending.
     */
    public void UpdatePasswordCover(String oldPassword, String newPassword, String cfmPassword) {

        UpdatePasswordCorverRequest request = new UpdatePasswordCorverRequest();

        request.setOldPassword(oldPassword);
        request.setNewPassword(newPassword);
        request.setCfmPassword(cfmPassword);

        HttpManager httpManager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");

        httpManager.performHttpRequest(TAG, request, new HttpListener<UpdatePasswordResponse>() {
            @Override
            public void onKDHttpRequestFailure(int err) {

                handlError(err);
            }

            @Override
            public void onKDHttpRequestSuccess(UpdatePasswordResponse updatePasswordResponse) {

                // Logged before the null check, so it appears for every reply reaching this
                // callback.
                L.i(TAG, "onKDHttpRequestSuccess");

                if (updatePasswordResponse == null) {

                    handlError(-1);

                } else {

                    // Example: code 100 posts success, while any other code, such as 2, posts a
                    // failure event with error code 2.
                    if (updatePasswordResponse.getCode() != 100) {
                        handlError(updatePasswordResponse.getCode());
                    } else {

                        UpdatePasswordEvent updatePasswordEvent = new UpdatePasswordEvent();

                        // Only the success flag is set, so subscribers get no data from the reply.
                        updatePasswordEvent.setSuccess(true);

                        EventManager.getDefault().post(updatePasswordEvent);
                    }
                }
            }
        }, UpdatePasswordResponse.class);
    }
}
