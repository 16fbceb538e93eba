/*
 * Sends a selection, or its cancellation, to the server through the HTTP bridge. select reports
 * its outcome to the user with a toast posted to the main looper: a transport failure or any
 * response code but 100 gives the failure toast, and code 100 gives the success toast.
 * cancelSelection sends its request the same way, but neither outcome reaches the user; a success
 * is only logged. Both calls return before the response arrives.
 */
package com.seldelix.android.biz.index;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.ResponseBean;
import com.seldelix.android.bridge.http.request.index.CancelSelectionRequest;
import com.seldelix.android.bridge.http.request.index.SelectionRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;

/**
 * 评选业务类
 */
public class SelectionBiz {
    public static final String TAG = SelectionBiz.class.getSimpleName();
    private Context mContext;

    public SelectionBiz(Context context) {
        mContext = context;
    }

    /**
     * 评选
     */
    public void select(int useFlag, String accept) {
        // The request takes accept first and useFlag second, the reverse of this method's
        // parameter order.
        SelectionRequest request = new SelectionRequest(accept, useFlag);
        ((HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP")).performHttpRequest(TAG, request, new HttpListener<ResponseBean>() {
            @Override
            public void onKDHttpRequestFailure(int code) {
            	//评选失败也应该告知用户
            	Handler handler = new Handler(Looper.getMainLooper());
            	handler.post(new Runnable() {
					
					@Override
					public void run() {
						 ToastManager.showToast(mContext, "评选失败");
					}
				});
            }

            @Override
            public void onKDHttpRequestSuccess(ResponseBean responseBean) {
                L.i(TAG, "onKDHttpRequestSuccess");
                // Any code but 100 is the server's refusal, told as a failure.
                if (responseBean.getCode() != 100) {
                    // Reusing the failure callback puts a server refusal and a transport failure
                    // on the same toast; the code itself is ignored.
                    onKDHttpRequestFailure(responseBean.getCode());
                    return;
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        ToastManager.showToast(mContext, "评选成功");
                    }
                });
            }
        }, ResponseBean.class);
    }

    /**
     * 取消评选
     */
    public void cancelSelection(int useFlag, String accept) {
        CancelSelectionRequest request = new CancelSelectionRequest(accept, useFlag);
        ((HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP")).performHttpRequest(TAG, request, new HttpListener<ResponseBean>() {
            // Failures are dropped here, unlike in select.
            @Override
            public void onKDHttpRequestFailure(int code) {
            }

            @Override
            public void onKDHttpRequestSuccess(ResponseBean responseBean) {
                // Logged even when the response code is not 100, since the code is not checked.
                L.i(TAG, "onKDHttpRequestSuccess");
            }
        }, ResponseBean.class);
    }


}
