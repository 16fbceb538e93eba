/*
 * Loads one page of comments for a photo and a topic and posts the outcome as a Cmd3040Event on
 * the shared event bus. The caller picks the page, and no paging state is kept between calls.
 * Transport errors, null responses and non-100 codes all become a failure event, while a success
 * event carries the response's result.
 */
package com.seldelix.android.biz.index;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.Cmd3040Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.Cmd3040Response;
import com.seldelix.android.bridge.http.request.index.Cmd3040Request;

public class Cmd3040Biz {

    public static final String TAG = Cmd3040Biz.class.getSimpleName();
    private Context mContext;

    public Cmd3040Biz(Context context) {
        mContext = context;
    }

    /**
     * -1 stands for a null response; other codes come straight from the transport or from the
     * response.
     */
    private void handlError(int code){
        Cmd3040Event event = new Cmd3040Event();
        event.setSuccess(false);
        event.setErrorCode(code);
        EventManager.getDefault().post(event);
    }

    /**
     * The request is asynchronous, so the caller learns the result only by subscribing to
     * Cmd3040Event.
     */
    public void getComments(int photoId, int topicId, int page){
        Cmd3040Request request = new Cmd3040Request();
        request.setPhotoId(photoId);
        request.setTopicId(topicId);
        request.setCurPage(page);
        HttpManager httpManager = (HttpManager) BridgeFactory
                .getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd3040Response>() {
            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd3040Response r) {
                if (r == null) {
                    handlError(-1);
                } else {
                    if (r.getCode() != 100) {
                        handlError(r.getCode());
                    } else {
                        // Unlike the paged list classes, the success event carries no next flag,
                        // so subscribers have to remember which page they asked for.
                        Cmd3040Event event = new Cmd3040Event();
                        event.setSuccess(true);
                        event.setResult(r.getResult());
                        EventManager.getDefault().post(event);
                    }
                }
            }
        }, Cmd3040Response.class);
    }
}
