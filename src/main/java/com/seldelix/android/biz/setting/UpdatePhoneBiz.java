/*
 * Sends a caller-built phone-number change request and publishes the outcome as an
 * UpdatePhoneEvent on the default EventManager. updatePhone only dispatches the request and reacts
 * in its listener. A transport error, a null reply (-1) or a code other than 100 becomes a failure
 * event through handlError. Code 100 becomes a success event carrying the reply's result.
 */
package com.seldelix.android.biz.setting;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.setting.UpdatePhoneEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.setting.UpdatePhoneResponse;
import com.seldelix.android.bridge.http.request.setting.UpdatePhoneRequest;
import com.seldelix.android.bridge.log.L;

/**
 * 设置-修改手机号-发送修改手机号请求
 */
public class UpdatePhoneBiz {

    public static final String TAG = UpdatePhoneBiz.class.getSimpleName();

    private Context mContext;

    public UpdatePhoneBiz(Context context) {
        mContext = context;
    }

    private void handlError(int err) {

        // Builds the failure event with only the success flag false and the error code.
        UpdatePhoneEvent updatePhoneEvent = new UpdatePhoneEvent();

        updatePhoneEvent.setSuccess(false);
        updatePhoneEvent.setErrorCode(err);

        EventManager.getDefault().post(updatePhoneEvent);
    }

    /**
     * The request arrives fully built, and this method does not inspect or change its fields.
     */
    public void updatePhone(UpdatePhoneRequest request) {

        HttpManager httpManager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");

        httpManager.performHttpRequest(TAG, request, new HttpListener<UpdatePhoneResponse>() {
            @Override
            public void onKDHttpRequestFailure(int err) {

                handlError(err);
            }

            @Override
            public void onKDHttpRequestSuccess(UpdatePhoneResponse updatePhoneResponse) {

                L.i(TAG, "onKDHttpRequestSuccess");

                // A null reply is mapped to error code -1 instead of being skipped.
                if (updatePhoneResponse == null) {

                    handlError(-1);

                } else {

                    if (updatePhoneResponse.getCode() != 100) {
                        handlError(updatePhoneResponse.getCode());
                    } else {

                        UpdatePhoneEvent updatePhoneEvent = new UpdatePhoneEvent();

                        updatePhoneEvent.setSuccess(true);
                        // The reply's result is passed on to subscribers unchanged on success.
                        updatePhoneEvent.setResult(updatePhoneResponse.getResult());

                        EventManager.getDefault().post(updatePhoneEvent);
                    }
                }
            }
        }, UpdatePhoneResponse.class);
    }
}
