/*
 * Requests one page of data with a Cmd7310Request, setting the caller's page number and a fixed
 * size of 10 rows, and reports back through a Cmd7310Event on the default EventManager. The page
 * arrives asynchronously as the event's result. Failures produce the same event type with success
 * false and an error code.
 */
package com.seldelix.android.biz.message;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.message.Cmd7310Event;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.message.Cmd7310Response;
import com.seldelix.android.bridge.http.request.message.Cmd7310Request;

public class Cmd7310Biz {

    public static final String TAG = Cmd7310Biz.class.getSimpleName();

    private Context mContext;

    public Cmd7310Biz(Context context) {
        mContext = context;
    }

    /**
     * Shared by every failure branch, so subscribers handle one failure shape.
     */
    private void handlError(int errorCode) {
        Cmd7310Event event = new Cmd7310Event();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    public void getMessageCount(int curPage) {
        Cmd7310Request request = new Cmd7310Request();
        // The page number is passed through unchanged; no range check is done here.
        request.setCurPage(curPage);
        // The page size is fixed at 10 rows, so curPage 3 asks for page 3 of 10-row pages.
        request.setPageRows(10);
        HttpManager httpBridge = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpBridge.performHttpRequest(TAG, request, new HttpListener<Cmd7310Response>() {
            @Override
            public void onKDHttpRequestSuccess(Cmd7310Response response) {
                // A null response becomes error code -1 so that getCode() is never called on null.
                if (response == null) {
                    handlError(-1);
                    return;
                }
                // Only 100 counts as success; any other code is copied into the failure event.
                if (response.getCode() != 100) {
                    handlError(response.getCode());
                    return;
                }
                Cmd7310Event event = new Cmd7310Event();
                event.setSuccess(true);
                // The page content reaches subscribers only through this field.
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);
            }

            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                handlError(errorCode);
            }
        }, Cmd7310Response.class);
    }
}
