/*
 * Loads one page of photos for a task identified by activity id and publishes the outcome as a
 * Cmd5030TaskNewEvent on the default EventManager. getPhotos sends the request with a listener,
 * and each callback path ends in one posted event. A transport error, a null reply (error code -1)
 * or a reply code other than 100 produces a failure event through handlError. Only code 100
 * produces a success event with the reply's result.
 */
package com.seldelix.android.biz.reward;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.reward.Cmd5030TaskNewEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5030Response;
import com.seldelix.android.bridge.http.request.reward.Cmd5030Request;

/**
 * 获取任务图片
 */
public class Cmd5030Biz {

    public static final String TAG = Cmd5030Biz.class.getSimpleName();

    private Context mContext;

    public Cmd5030Biz(Context context) {
        mContext = context;
    }

    /**
     * 处理异常
     */
    private void handlError(int err) {

        // Uses the same event type as the success path, so subscribers tell the two apart by the
        // success flag.
        Cmd5030TaskNewEvent cmd5030TaskEvent = new Cmd5030TaskNewEvent();

        cmd5030TaskEvent.setSuccess(false);
        cmd5030TaskEvent.setErrorCode(err);

        EventManager.getDefault().post(cmd5030TaskEvent);
    }

    /**
     * 获取任务图片<br/>
     * 发送网络请求，解析数据对象，触发事件。
     */
    public void getPhotos(int id, int page) {

        Cmd5030Request request = new Cmd5030Request();

        request.setActivityId(id);
        // page is passed through unchanged as the current page, with no range check here.
        request.setCurPage(page);

        HttpManager httpManager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd5030Response>() {
            @Override
            public void onKDHttpRequestFailure(int err) {

                handlError(err);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd5030Response cmd5030Response) {

                // A null reply is turned into error code -1 instead of being dropped silently.
                if (cmd5030Response == null) {

                    handlError(-1);

                } else {

                    if (cmd5030Response.getCode() != 100) {
                        handlError(cmd5030Response.getCode());
                    } else {

                        Cmd5030TaskNewEvent event = new Cmd5030TaskNewEvent();

                        event.setSuccess(true);
                        // The reply's result is handed to subscribers as is, and its code is not
                        // copied.
                        event.setResult(cmd5030Response.getResult());

                        EventManager.getDefault().post(event);
                    }
                }
            }
        }, Cmd5030Response.class);
    }
}
