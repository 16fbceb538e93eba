/*
 * Loads one page of reward photos for a task and publishes the outcome as a Cmd5050TaskRewardEvent
 * on the default EventManager. getPhotos sets the activity id and page and registers a listener
 * whose paths each end in one posted event. A transport error, a null reply (-1) or a code other
 * than 100 goes through handlError as a failure. Code 100 becomes a success event holding the
 * reply's result.
 */
package com.seldelix.android.biz.reward;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.reward.Cmd5050TaskRewardEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5050Response;
import com.seldelix.android.bridge.http.request.reward.Cmd5050Request;

/**
 * 获取集点站任务奖品图片
 */
public class Cmd5050Biz {

    public static final String TAG = Cmd5050Biz.class.getSimpleName();

    private Context mContext;

    public Cmd5050Biz(Context context) {
        mContext = context;
    }

    /**
     * 处理异常
     */
    private void handlError(int err) {

        // Builds the failure form of the event, with the success flag false and the error code and
        // nothing else.
        Cmd5050TaskRewardEvent cmd5050TaskRewardEvent = new Cmd5050TaskRewardEvent();

        cmd5050TaskRewardEvent.setSuccess(false);
        cmd5050TaskRewardEvent.setErrorCode(err);

        EventManager.getDefault().post(cmd5050TaskRewardEvent);
    }

    /**
     * 获取任务奖品图片<br/>
     * 发送网络请求，解析数据对象，触发事件。
     */
    public void getPhotos(int id, int page) {

        Cmd5050Request request = new Cmd5050Request();

        request.setActivityId(id);
        // Both values go into the request as given, with no bounds check on the page.
        request.setCurPage(page);

        HttpManager httpManager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd5050Response>() {
            @Override
            public void onKDHttpRequestFailure(int err) {

                handlError(err);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd5050Response cmd5050Response) {

                // A null parsed reply is reported as error code -1 rather than ignored.
                if (cmd5050Response == null) {

                    handlError(-1);

                } else {

                    if (cmd5050Response.getCode() != 100) {
                        handlError(cmd5050Response.getCode());
                    } else {

                        Cmd5050TaskRewardEvent event = new Cmd5050TaskRewardEvent();

                        event.setSuccess(true);
                        // Only the result travels to subscribers, and the reply's code is dropped
                        // once it has matched 100.
                        event.setResult(cmd5050Response.getResult());

                        EventManager.getDefault().post(event);
                    }
                }
            }
        }, Cmd5050Response.class);
    }
}
