/*
 * Sends a file path in a request to set the user's background and reports the outcome with a
 * Cmd6050MeEvent. updataBg sends the request through the HTTP bridge and returns at once; the
 * listener then posts a failed event with an error code, or a successful one with the response's
 * result when the response is non-null and has code 100.
 */
package com.seldelix.android.biz.personal;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6050MeEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6050Response;
import com.seldelix.android.bridge.http.request.personal.Cmd6050Request;

/**
 * 设置拍摄者背景
 */
public class Cmd6050Biz {
    public final static String TAG = Cmd6050Biz.class.getSimpleName();
    private Context mContext;

    public Cmd6050Biz(Context context) {
        this.mContext = context;
    }

    /**
     * Failure event; its code is the transport errorType, -1 for a null body, or the server's
     * non-100 code.
     */
    private void handlMeError(int errorType) {
        Cmd6050MeEvent event = new Cmd6050MeEvent();
        event.setSuccess(false);
        event.setErrorCode(errorType);
        EventManager.getDefault().post(event);
    }

    public void updataBg(String filepath) {
        Cmd6050Request request = new Cmd6050Request();
        // The path is passed on as given; no existence or null check is made here.
        request.setFilepath(filepath);
        HttpManager httpManager = (HttpManager)BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd6050Response>() {
            @Override
            public void onKDHttpRequestFailure(int errorType) {
                handlMeError(errorType);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd6050Response response) {
                if(response == null) {
                    handlMeError(-1);
                    return;
                }
                // Any code besides 100, for example 300, is reported as a failure carrying that
                // code.
                if (response.getCode() != 100) {
                    handlMeError(response.getCode());
                    return;
                }
                Cmd6050MeEvent event = new Cmd6050MeEvent();
                event.setSuccess(true);
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);

            }
        }, Cmd6050Response.class);
    }
}
