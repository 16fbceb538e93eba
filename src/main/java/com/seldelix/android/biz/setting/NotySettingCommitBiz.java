/*
 * Sends a caller-built notification-settings request and reports whether it was accepted by
 * posting a NotySettingCommitEvent on the default EventManager. The reply is parsed as an
 * UpdatePasswordResponse, and only its code is read. A transport error, a null reply (-1) or a
 * code other than 100 posts a failure event through handlError. Code 100 posts a success event.
 */
package com.seldelix.android.biz.setting;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.setting.NotySettingCommitEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.setting.UpdatePasswordResponse;
import com.seldelix.android.bridge.http.request.setting.NotySettingCommitRequest;
import com.seldelix.android.bridge.log.L;

/**
 * 设置-消息通知-确认通知
 */
public class NotySettingCommitBiz {

    public static final String TAG = NotySettingCommitBiz.class.getSimpleName();

    private Context mContext;

    public NotySettingCommitBiz(Context context) {
        mContext = context;
    }

    private void handlError(int err) {

        NotySettingCommitEvent notySettingEvent = new NotySettingCommitEvent();

        notySettingEvent.setSuccess(false);
        notySettingEvent.setErrorCode(err);

        EventManager.getDefault().post(notySettingEvent);
    }

    /**
     * The request is sent exactly as given, so the caller must fill its fields because nothing is
     * set here.
     */
    public void commitNotySetting(NotySettingCommitRequest request) {

        HttpManager httpManager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");

        // Replies are parsed into UpdatePasswordResponse, per the class argument passed last.
        httpManager.performHttpRequest(TAG, request, new HttpListener<UpdatePasswordResponse>() {
            @Override
            public void onKDHttpRequestFailure(int err) {

                handlError(err);
            }

            @Override
            public void onKDHttpRequestSuccess(UpdatePasswordResponse updatePasswordResponse) {

                L.i(TAG, "onKDHttpRequestSuccess");

                if (updatePasswordResponse == null) {

                    // A null reply is reported as error code -1 so subscribers still receive a
                    // commit event.
                    handlError(-1);

                } else {

                    if (updatePasswordResponse.getCode() != 100) {
                        handlError(updatePasswordResponse.getCode());
                    } else {

                        NotySettingCommitEvent notySettingEvent = new NotySettingCommitEvent();

                        // The success event carries no result, only the flag, since none of the
                        // reply's data is read.
                        notySettingEvent.setSuccess(true);

                        EventManager.getDefault().post(notySettingEvent);
                    }
                }
            }
        }, UpdatePasswordResponse.class);
    }
}
