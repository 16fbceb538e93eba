/*
 * Sends a caller-built profile update and publishes the outcome as a UserinfoEvent on the default
 * EventManager. updateUserInfo dispatches the request and handles the reply in its listener.
 * handlError posts a failure event for a transport error, a null reply (as -1) or any code other
 * than 100. Code 100 posts a success event carrying the reply's result.
 */
package com.seldelix.android.biz.setting;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.setting.UserinfoEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.setting.UserInfoResponse;
import com.seldelix.android.bridge.http.request.setting.UserInfoRequest;
import com.seldelix.android.bridge.log.L;

/**
 * 设置-个人资料-更新个人资料
 */
public class UpdateUserInfoBiz {

    public static final String TAG = UpdateUserInfoBiz.class.getSimpleName();

    private Context mContext;

    public UpdateUserInfoBiz(Context context) {
        mContext = context;
    }

    private void handlError(int err) {

        // Failure events carry only the flag and error code, and the result is left unset.
        UserinfoEvent updateUserInfoEvent = new UserinfoEvent();

        updateUserInfoEvent.setSuccess(false);
        updateUserInfoEvent.setErrorCode(err);

        EventManager.getDefault().post(updateUserInfoEvent);
    }

    /**
     * The request is sent as given, so its fields must already be filled by the caller.
     */
    public void updateUserInfo(UserInfoRequest request) {

        HttpManager httpManager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");

        httpManager.performHttpRequest(TAG, request, new HttpListener<UserInfoResponse>() {
            @Override
            public void onKDHttpRequestFailure(int err) {

                handlError(err);
            }

            @Override
            public void onKDHttpRequestSuccess(UserInfoResponse updateUserInfoResponse) {

                L.i(TAG, "onKDHttpRequestSuccess");

                // Example: a null reply posts a failure event with -1, and a reply with code 9
                // posts one with 9.
                if (updateUserInfoResponse == null) {

                    handlError(-1);

                } else {

                    if (updateUserInfoResponse.getCode() != 100) {
                        handlError(updateUserInfoResponse.getCode());
                    } else {

                        UserinfoEvent updateUserInfoEvent = new UserinfoEvent();

                        // The result is set before the flag. Their order has no effect because the
                        // event is posted only after both are set.
                        updateUserInfoEvent.setResult(updateUserInfoResponse.getResult());
                        updateUserInfoEvent.setSuccess(true);

                        EventManager.getDefault().post(updateUserInfoEvent);
                    }
                }
            }
        }, UserInfoResponse.class);
    }
}
