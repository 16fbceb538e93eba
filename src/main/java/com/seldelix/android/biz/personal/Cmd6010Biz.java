/*
 * Fetches personal information, either the current user's or another user's looked up by numeric
 * id or by nickname, and reports the outcome asynchronously as an event rather than a return
 * value. Each public method builds a request, hands it to the HTTP bridge with a listener, and
 * returns at once; whichever listener callback runs then posts one event. Self lookups post
 * Cmd6010MeEvent, while both other-user lookups post Cmd6010OthersEvent, so a subscriber to the
 * latter cannot tell which overload produced it. A response counts as success only when it is
 * non-null and its code is 100.
 */
package com.seldelix.android.biz.personal;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6010MeEvent;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6010OthersEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6010Response;
import com.seldelix.android.bridge.http.request.personal.Cmd6010Request;
import com.seldelix.android.bridge.http.request.personal.Cmd6011Request;

/**
 * Title:获取个人信息<br/>
 *
 */
public class Cmd6010Biz {
    /**
     * Passed as the tag of every request sent from this class; it is the simple class name,
     * "Cmd6010Biz".
     */
    public final static String TAG = Cmd6010Biz.class.getSimpleName();

    private Context mContext;

    public Cmd6010Biz(Context context) {
        this.mContext = context;
    }

    /**
     * Posts a failed Me event carrying the code; no result is set on this path, so subscribers
     * need to check success before reading one.
     */
    private void handlMeError(int code) {
        Cmd6010MeEvent event = new Cmd6010MeEvent();
        event.setSuccess(false);
        event.setErrorCode(code);
        EventManager.getDefault().post(event);
    }

    /**
     * Failure counterpart for other-user lookups, shared by both getOthersInfo overloads.
     */
    private void handlOthersError(int code) {
        Cmd6010OthersEvent event = new Cmd6010OthersEvent();
        event.setSuccess(false);
        event.setErrorCode(code);

        EventManager.getDefault().post(event);
    }

    /**
     * 获取自己的个人信息
     */
    public void getMeInfo() {
        // No shooter id is set here, which is the only difference in the request from
        // getOthersInfo(int).
        Cmd6010Request request = new Cmd6010Request();
        // The HTTP manager is looked up by key on every call and cast; an object registered under
        // that key with another type would throw ClassCastException here.
        HttpManager httpManager = (HttpManager)BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd6010Response>() {
            @Override
            public void onKDHttpRequestFailure(int errorType) {
                // Transport failures forward the listener's errorType unchanged as the event's
                // error code.
                handlMeError(errorType);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd6010Response response) {
                // A null body is reported with -1 so that subscribers still receive a failure
                // event.
                if(response == null) {
                    handlMeError(-1);
                    return;
                }
                // Any code other than 100 is passed through as the error code; for example, a
                // response with code 201 posts a failed event with error code 201.
                if (response.getCode() != 100) {
                    handlMeError(response.getCode());
                    return;
                }
                // Only this path attaches a result, the value returned by the response's
                // getResult.
                Cmd6010MeEvent event = new Cmd6010MeEvent();
                event.setSuccess(true);
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);

            }
        }, Cmd6010Response.class);
    }

    /**
     * 获取其他人的个人信息
     *
     * @param shooterId 拍摄者id
     */
    public void getOthersInfo(int shooterId) {
        Cmd6010Request request = new Cmd6010Request();
        // The id is sent as the shooter id of the same request type that the self lookup uses.
        request.setShooterId(shooterId);
        HttpManager httpManager = (HttpManager)BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd6010Response>() {
            @Override
            public void onKDHttpRequestFailure(int errorType) {
                handlOthersError(errorType);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd6010Response response) {
                if(response == null) {
                    handlOthersError(-1);
                    return;
                }
                if (response.getCode() != 100) {
                    handlOthersError(response.getCode());
                    return;
                }
                Cmd6010OthersEvent event = new Cmd6010OthersEvent();
                event.setSuccess(true);
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);

            }
        }, Cmd6010Response.class);
    }

    /**
     * 根据昵称获取其他人的个人信息
     *
     * @param nickname 昵称
     */
    public void getOthersInfo(String nickname) {
        // The nickname lookup uses Cmd6011Request, yet the reply is parsed as Cmd6010Response and
        // reported with the same Cmd6010OthersEvent as the id lookup.
        Cmd6011Request request = new Cmd6011Request();
        request.setNickname(nickname);
        HttpManager httpManager = (HttpManager)BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd6010Response>() {
            @Override
            public void onKDHttpRequestFailure(int errorType) {
                handlOthersError(errorType);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd6010Response response) {
                // Same three-way outcome as the other lookups: a null body gives -1, a non-100
                // code is passed through, and code 100 posts the result.
                if(response == null) {
                    handlOthersError(-1);
                    return;
                }
                if (response.getCode() != 100) {
                    handlOthersError(response.getCode());
                    return;
                }
                Cmd6010OthersEvent event = new Cmd6010OthersEvent();
                event.setSuccess(true);
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);

            }
        }, Cmd6010Response.class);
    }
}
