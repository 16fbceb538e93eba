/*
 * Loads one page of photos for an already chosen task and publishes the outcome as a
 * Cmd5040TaskChooseEvent on the default EventManager. getPhotos fills the activity id and page,
 * then waits on the listener. A transport error, a null reply (as -1) or any code other than 100
 * is routed through handlError as a failure event. Code 100 posts a success event carrying the
 * reply's result.
 */
package com.seldelix.android.biz.reward;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.reward.Cmd5040TaskChooseEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5040Response;
import com.seldelix.android.bridge.http.request.reward.Cmd5040Request;

/**
 * 获取已选任务的图片内容
 */
public class Cmd5040Biz {

    public static final String TAG = Cmd5040Biz.class.getSimpleName();

    private Context mContext;

    public Cmd5040Biz(Context context) {
        mContext = context;
    }

    /**
     * 处理异常
     */
    private void handlError(int err) {

        // Failure events hold only the flag and error code, so their result stays unset.
        Cmd5040TaskChooseEvent cmd5040TaskChooseEvent = new Cmd5040TaskChooseEvent();

        cmd5040TaskChooseEvent.setSuccess(false);
        cmd5040TaskChooseEvent.setErrorCode(err);

        EventManager.getDefault().post(cmd5040TaskChooseEvent);
    }

    /**
     * 获取已选任务图片<br/>
     * 发送网络请求，解析数据对象，触发事件。
     */
    public void getPhotos(int id, int page) {

        Cmd5040Request request = new Cmd5040Request();

        request.setActivityId(id);
        // id and page are copied into the request unchanged, and neither is validated before
        // sending.
        request.setCurPage(page);

        HttpManager httpManager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd5040Response>() {
            @Override
            public void onKDHttpRequestFailure(int err) {

                handlError(err);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd5040Response cmd5040Response) {

                // Null replies become error code -1, so every reply handled here still yields an
                // event.
                if (cmd5040Response == null) {

                    handlError(-1);

                } else {

                    // Example: code 100 posts success, while code 7 posts a failure event with
                    // error code 7.
                    if (cmd5040Response.getCode() != 100) {
                        handlError(cmd5040Response.getCode());
                    } else {

                        Cmd5040TaskChooseEvent event = new Cmd5040TaskChooseEvent();

                        event.setSuccess(true);
                        event.setResult(cmd5040Response.getResult());

                        EventManager.getDefault().post(event);
                    }
                }
            }
        }, Cmd5040Response.class);
    }
}
