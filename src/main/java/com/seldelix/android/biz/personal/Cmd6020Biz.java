/*
 * Loads a page of a user's photo listing and reports it as either a Me event or an Others event,
 * depending on which of the two entry points was called. Both methods build an identical
 * Cmd6020Request from a user id and page value, send it through the HTTP bridge, and return
 * immediately. The listener later posts either a failure event with an error code or a success
 * event carrying the response's result. Success requires a non-null response whose code is 100; a
 * null body becomes error code -1.
 */
package com.seldelix.android.biz.personal;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6020MeEvent;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6020OthersEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6020Response;
import com.seldelix.android.bridge.http.request.personal.Cmd6020Request;

/**
 * Title:获取个人精灵协议<br/>
 *
 */
public class Cmd6020Biz {
    public final static String TAG = Cmd6020Biz.class.getSimpleName();

    private Context mContext;

    public Cmd6020Biz(Context context) {
        this.mContext = context;
    }

    /**
     * Posts a failed Me event; the code is the transport errorType, -1 for a null body, or the
     * server's non-100 code.
     */
    private void handlMeError(int errorType) {
        Cmd6020MeEvent event = new Cmd6020MeEvent();
        event.setSuccess(false);
        event.setErrorCode(errorType);
        EventManager.getDefault().post(event);
    }

    /**
     * Counterpart of handlMeError for Others events, used only by getOhtersPhotos.
     */
    private void handlOhtersError(int code) {
        Cmd6020OthersEvent event = new Cmd6020OthersEvent();
        event.setSuccess(false);
        event.setErrorCode(code);

        EventManager.getDefault().post(event);
    }

    public void getMePhotos(final int shooterId, final int startIndex) {
        Cmd6020Request request = new Cmd6020Request();
        // The shooterId argument is sent as the request's user id, and startIndex is passed
        // unchanged as its current page.
        request.setUserId(shooterId);
        request.setCurPage(startIndex);
        // The bridge is fetched by key on each call and cast to HttpManager, which throws
        // ClassCastException if that key maps to another type.
        HttpManager httpManager = (HttpManager)BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd6020Response>() {
            @Override
            public void onKDHttpRequestFailure(int errorType) {
                handlMeError(errorType);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd6020Response response) {
                if(response == null) {
                    handlMeError(-1);
                    return;
                }
                // For example, a response with code 100 goes on to post the result, while code 0
                // posts a failed event with error code 0.
                if (response.getCode() != 100) {
                    handlMeError(response.getCode());
                    return;
                }
                Cmd6020MeEvent event = new Cmd6020MeEvent();
                event.setSuccess(true);
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);
            }
        }, Cmd6020Response.class);
    }

    /**
     * Sends exactly the same request as getMePhotos for the same arguments; only the event type
     * posted differs, so the choice decides which subscribers receive the page.
     */
    public void getOhtersPhotos(final int shooterId, final int startIndex) {
        Cmd6020Request request = new Cmd6020Request();
        request.setUserId(shooterId);
        request.setCurPage(startIndex);
        HttpManager httpManager = (HttpManager)BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd6020Response>() {
            @Override
            public void onKDHttpRequestFailure(int errorType) {
                handlOhtersError(errorType);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd6020Response response) {
                if(response == null) {
                    handlOhtersError(-1);
                    return;
                }
                if (response.getCode() != 100) {
                    handlOhtersError(response.getCode());
                    return;
                }

                // The result is attached only on this success path; failure events carry just the
                // error code.
                Cmd6020OthersEvent event = new Cmd6020OthersEvent();
                event.setSuccess(true);
                event.setResult(response.getResult());

                EventManager.getDefault().post(event);
            }
        }, Cmd6020Response.class);
    }
}
