/*
 * Sends a comment text for a photo, with a reply id, and posts the server's answer as a
 * Cmd3041Event on the shared event bus. No state lives between calls, so each sendComment is
 * independent of the others. A null response becomes error -1, and a non-100 code is passed on as
 * the error code.
 */
package com.seldelix.android.biz.index;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.Cmd3041Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.Cmd3041Response;
import com.seldelix.android.bridge.http.request.index.Cmd3041Request;

public class Cmd3041Biz {

    public static final String TAG = Cmd3041Biz.class.getSimpleName();
    private Context mContext;

    public Cmd3041Biz(Context context) {
        mContext = context;
    }

    private void handlError(int code){
        Cmd3041Event event = new Cmd3041Event();
        event.setSuccess(false);
        event.setErrorCode(code);
        EventManager.getDefault().post(event);
    }

    /**
     * commentId goes into the reply field of the request; the word is sent as given, with no check
     * here for null or empty text.
     */
    public void sendComment(int id, int commentId, String word){
        Cmd3041Request request = new Cmd3041Request();
        request.setPhotoId(id);
        request.setReplyId(commentId);
        request.setWord(word);
        HttpManager httpManager = (HttpManager) BridgeFactory
                .getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd3041Response>() {
            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd3041Response r) {
                    // The null check has to come before getCode, which would otherwise be called
                    // on a missing body.
                    if (r == null) {
                        handlError(-1);
                    } else {
                        if (r.getCode() != 100) {
                            handlError(r.getCode());
                        } else {
                            // The success event carries the response's result as it came, which
                            // may be null.
                            Cmd3041Event event = new Cmd3041Event();
                            event.setSuccess(true);
                            event.setResult(r.getResult());
                            EventManager.getDefault().post(event);
                        }
                    }
            }
        }, Cmd3041Response.class);
    }
}
