/*
 * Requests paged lists from the server with a Cmd5010Request and reports the outcome by posting an
 * event on the default EventManager instead of returning it. getStationList and getTaskList build
 * the same request type. Only the station call adds the city from the location bridge, and each
 * call posts its own event type, so station subscribers never receive task results. Both replies
 * pass the same checks: a transport error forwards its code, a null reply becomes -1 and a code
 * other than 100 is forwarded as is. Only code 100 produces a success event carrying the reply's
 * result.
 */
package com.seldelix.android.biz.reward;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.reward.Cmd5010StationEvent;
import com.seldelix.android.bridge.eventbus.events.reward.Cmd5010TaskEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5010Response;
import com.seldelix.android.bridge.http.request.reward.Cmd5010Request;
import com.seldelix.android.bridge.location.BDLocationManager;

/**
 * 获取集点站列表、获取任务列表
 */

public class Cmd5010Biz {

    /**
     * Passed to performHttpRequest as the tag of every request this class sends, so both list
     * requests share one tag.
     */
    public static final String TAG = Cmd5010Biz.class.getSimpleName();

    private Context mContext;

    public Cmd5010Biz(Context context) {
        mContext = context;
    }

    /**
     * 处理异常
     */
    private void handlStationError(int err) {

        // Failure path for station requests: the event carries success false and the error code,
        // and no result is set.
        Cmd5010StationEvent cmd5010StationEvent = new Cmd5010StationEvent();

        cmd5010StationEvent.setSuccess(false);
        cmd5010StationEvent.setErrorCode(err);

        EventManager.getDefault().post(cmd5010StationEvent);
    }

    /**
     * 处理异常
     */
    private void handlTaskError(int err) {

        // Same shape as the station failure path but posts a task event, so task subscribers are
        // the ones notified.
        Cmd5010TaskEvent cmd5010TaskEvent = new Cmd5010TaskEvent();

        cmd5010TaskEvent.setSuccess(false);
        cmd5010TaskEvent.setErrorCode(err);

        EventManager.getDefault().post(cmd5010TaskEvent);
    }

    /**
     * 获取集点站对象<br/>
     * 发送网络请求，解析数据对象，触发事件。
     */
    public void getStationList(int type, int curPage) {

        Cmd5010Request request = new Cmd5010Request();

        // The location bridge is looked up on each call and cast to BDLocationManager, and its
        // current city is read at the moment the request is built.
        BDLocationManager bdLocationManager = (BDLocationManager) BridgeFactory.getBridge("com.seldelix.android.LOCATION");

        // type becomes the business flag and curPage the page number, both passed through
        // unchanged with no range check here.
        request.setBizFlag(type);
        request.setCity(bdLocationManager.getCity());
        request.setCurPage(curPage);

        HttpManager httpManager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        // The reply is parsed into Cmd5010Response, per the class argument. The listener is the
        // only way the outcome reaches the caller.
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd5010Response>() {
            @Override
            public void onKDHttpRequestFailure(int err) {

                handlStationError(err);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd5010Response cmd5010Response) {

                // A null parsed reply is turned into error code -1, so subscribers still get a
                // station event rather than nothing.
                if (cmd5010Response == null) {

                    handlStationError(-1);

                } else {

                    // Example: a reply with code 100 goes to the success branch, while a reply
                    // with code 5 posts a failure event whose error code is 5.
                    if (cmd5010Response.getCode() != 100) {
                        handlStationError(cmd5010Response.getCode());
                    } else {

                        Cmd5010StationEvent cmd5010StationEvent = new Cmd5010StationEvent();

                        cmd5010StationEvent.setSuccess(true);
                        // Only the result is copied into the event. The reply's code is not, since
                        // success already implies 100.
                        cmd5010StationEvent.setResult(cmd5010Response.getResult());

                        EventManager.getDefault().post(cmd5010StationEvent);
                    }
                }
            }
        }, Cmd5010Response.class);
    }


    /**
     * 获取任务对象<br/>
     * 发送网络请求，解析数据对象，触发事件。
     */
    public void getTaskList(int type, int curPage) {

        Cmd5010Request request = new Cmd5010Request();

        // Unlike getStationList, no city is set, so the task request carries only the flag and
        // page.
        request.setBizFlag(type);
        request.setCurPage(curPage);

        HttpManager httpManager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd5010Response>() {
            @Override
            public void onKDHttpRequestFailure(int err) {

                handlTaskError(err);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd5010Response cmd5010Response) {

                if (cmd5010Response == null) {

                    // Null replies on the task path also become -1, matching the station path.
                    handlTaskError(-1);

                } else {

                    if (cmd5010Response.getCode() != 100) {
                        handlTaskError(cmd5010Response.getCode());
                    } else {

                        Cmd5010TaskEvent cmd5010TaskEvent = new Cmd5010TaskEvent();

                        cmd5010TaskEvent.setSuccess(true);
                        cmd5010TaskEvent.setResult(cmd5010Response.getResult());

                        EventManager.getDefault().post(cmd5010TaskEvent);
                    }
                }
            }
        }, Cmd5010Response.class);
    }
}
