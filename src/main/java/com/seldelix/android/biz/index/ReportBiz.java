/*
 * Sends a report about a photo or user to the server and tells the user the outcome with a toast.
 * report builds a ReportRequest and hands it to the HTTP bridge looked up by key. An anonymous
 * listener turns a transport failure or a non-100 response code into a failure toast, and code 100
 * into a success toast. Both toasts are posted to the main looper, so they show on the UI thread
 * whichever thread invokes the listener.
 */
package com.seldelix.android.biz.index;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.ResponseBean;
import com.seldelix.android.bridge.http.request.index.ReportRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;

/**
 * 举报业务类
 */
public class ReportBiz {
    public static final String TAG = ReportBiz.class.getSimpleName();
    private Context mContext;

    public ReportBiz (Context context) {
        mContext = context;
    }
    /**
     * Returns at once; the outcome arrives later through the listener, and nothing is returned to
     * the caller.
     */
    public void report (int type, int photoId, int toUserId, String reason) {
        ReportRequest request = new ReportRequest(type, photoId, toUserId, reason);
        ((HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP")).performHttpRequest(TAG, request, new HttpListener<ResponseBean>() {
            @Override
            public void onKDHttpRequestFailure(int code) {
                // The received code is not used; every failure shows the same message.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToast(mContext, "举报失败");
                    }
                });
            }

            @Override
            public void onKDHttpRequestSuccess(ResponseBean responseBean) {
                L.i(TAG, "onKDHttpRequestSuccess");
                // Any code but 100 is the server's refusal, told as a failure.
                if (responseBean.getCode() != 100) {
                    onKDHttpRequestFailure(responseBean.getCode());
                    return;
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToast(mContext, "举报成功");
                    }
                });
            }
        }, ResponseBean.class);
    }

}
