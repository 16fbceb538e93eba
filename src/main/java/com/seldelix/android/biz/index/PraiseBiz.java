/*
 * Sends praise and cancel-praise requests by id and ignores the outcome: success only writes a log
 * line and failure does nothing, so no event or toast reaches the caller. It holds no Context and
 * no state, so one instance can serve any number of calls.
 */
package com.seldelix.android.biz.index;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.ResponseBean;
import com.seldelix.android.bridge.http.request.index.CancelPraiseRequest;
import com.seldelix.android.bridge.http.request.index.PraiseRequest;
import com.seldelix.android.bridge.log.L;

public class PraiseBiz {

    public static final String TAG = PraiseBiz.class.getSimpleName();

    /**
     * Fire-and-forget: the caller cannot tell whether the server accepted the cancel.
     */
    public void cancelPraise(int id){
        CancelPraiseRequest request = new CancelPraiseRequest(id);
        HttpManager httpManager = (HttpManager) BridgeFactory
                .getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<ResponseBean>() {
            @Override
            public void onKDHttpRequestFailure(int errorCode) {

            }

            @Override
            public void onKDHttpRequestSuccess(ResponseBean r) {
                L.i(TAG, "onKDHttpRequestSuccess");
            }
        }, ResponseBean.class);
    }

    /**
     * type is passed into PraiseRequest alongside the id and is not checked or changed here.
     */
    public void praise(int id, int type){
        PraiseRequest request = new PraiseRequest(id, type);
        HttpManager httpManager = (HttpManager) BridgeFactory
                .getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<ResponseBean>() {
            @Override
            public void onKDHttpRequestFailure(int errorCode) {

            }

            @Override
            public void onKDHttpRequestSuccess(ResponseBean r) {
                // The response code is not inspected, so even a non-100 answer ends here with just
                // a log line.
                L.i(TAG, "onKDHttpRequestSuccess");

            }
        }, ResponseBean.class);
    }

}
