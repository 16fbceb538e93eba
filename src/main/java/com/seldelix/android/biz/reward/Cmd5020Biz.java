/*
 * Fetches one task's details by activity id and hands the outcome to subscribers as a
 * Cmd5020TaskEvent posted on the default EventManager. getTaskInfo builds the request and
 * registers a listener. Through handlError, transport errors, a null reply (as -1) and any reply
 * code other than 100 become failure events. Code 100 posts a success event holding the reply's
 * result.
 */
package com.seldelix.android.biz.reward;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.reward.Cmd5020TaskEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5020Response;
import com.seldelix.android.bridge.http.request.reward.Cmd5020Request;

/**
 * 获取任务信息
 */
public class Cmd5020Biz {

    public static final String TAG = Cmd5020Biz.class.getSimpleName();

    private Context mContext;

    public Cmd5020Biz(Context context) {
        mContext = context;
    }

    /**
     * 处理异常
     */
    private void handlError(int err) {

        // Failure events carry only the success flag and the error code. No result is set, so
        // subscribers must check the flag before reading one.
        Cmd5020TaskEvent cmd5020TaskEvent = new Cmd5020TaskEvent();

        cmd5020TaskEvent.setSuccess(false);
        cmd5020TaskEvent.setErrorCode(err);

        EventManager.getDefault().post(cmd5020TaskEvent);
    }

    /**
     * 获取任务对象<br/>
     * 发送网络请求，解析数据对象，触发事件。
     */
    public void getTaskInfo(int id) {

        Cmd5020Request request = new Cmd5020Request();

        // The id is sent as the activity id and is the only parameter of this request.
        request.setActivityId(id);

        HttpManager httpManager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd5020Response>() {
            @Override
            public void onKDHttpRequestFailure(int err) {

                handlError(err);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd5020Response cmd5020Response) {

                if (cmd5020Response == null) {

                    handlError(-1);

                } else {

                    // Example: code 100 yields a success event, while code 3 yields a failure
                    // event with error code 3.
                    if (cmd5020Response.getCode() != 100) {
                        handlError(cmd5020Response.getCode());
                    } else {

                        Cmd5020TaskEvent cmd5020TaskEvent = new Cmd5020TaskEvent();

                        cmd5020TaskEvent.setSuccess(true);
                        cmd5020TaskEvent.setResult(cmd5020Response.getResult());

                        EventManager.getDefault().post(cmd5020TaskEvent);
                    }
                }
            }
        }, Cmd5020Response.class);
    }
}
