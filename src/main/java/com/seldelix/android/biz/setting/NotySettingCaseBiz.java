/*
 * Fetches the initial notification settings from the server and publishes them as a
 * NotySettingCaseEvent on the default EventManager. getSettingCaseCover sends a request with no
 * fields set and handles the reply in its listener. handlError turns a transport error, a null
 * reply (-1) or a non-100 reply code into a failure event. Code 100 produces a success event
 * carrying the reply's result.
 */
package com.seldelix.android.biz.setting;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.setting.NotySettingCaseEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.setting.NotySettingCaseResponse;
import com.seldelix.android.bridge.http.request.setting.NotySettingCaseRequest;
import com.seldelix.android.bridge.log.L;

/**
 * 设置-消息通知-获取初期设定
 */
public class NotySettingCaseBiz {

    public static final String TAG = NotySettingCaseBiz.class.getSimpleName();

    private Context mContext;

    public NotySettingCaseBiz(Context context) {
        mContext = context;
    }

    /**
     * Builds the failure form of the event, whose only content is the success flag false and the
     * error code.
     */
    private void handlError(int err) {

        NotySettingCaseEvent notySettingEvent = new NotySettingCaseEvent();

        notySettingEvent.setSuccess(false);
        notySettingEvent.setErrorCode(err);

        EventManager.getDefault().post(notySettingEvent);
    }

    public void getSettingCaseCover() {

        // No parameters are set on the request before it is sent.
        NotySettingCaseRequest request = new NotySettingCaseRequest();

        HttpManager httpManager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");

        httpManager.performHttpRequest(TAG, request, new HttpListener<NotySettingCaseResponse>() {
            @Override
            public void onKDHttpRequestFailure(int err) {

                handlError(err);
            }

            @Override
            public void onKDHttpRequestSuccess(NotySettingCaseResponse notySettingCoverResponse) {

                // Logged for every reply that reaches this callback, including null and non-100
                // ones, because it runs before any check.
                L.i(TAG, "onKDHttpRequestSuccess");

                if (notySettingCoverResponse == null) {

                    handlError(-1);

                } else {

                    // Example: code 100 leads to the success event, while code 4 posts a failure
                    // event with error code 4.
                    if (notySettingCoverResponse.getCode() != 100) {
                        handlError(notySettingCoverResponse.getCode());
                    } else {

                        NotySettingCaseEvent notySettingEvent = new NotySettingCaseEvent();

                        notySettingEvent.setSuccess(true);
                        // The reply's result becomes the event's result, which is what subscribers
                        // read on success.
                        notySettingEvent.setResult(notySettingCoverResponse.getResult());

                        EventManager.getDefault().post(notySettingEvent);
                    }
                }
            }
        }, NotySettingCaseResponse.class);
    }
}
