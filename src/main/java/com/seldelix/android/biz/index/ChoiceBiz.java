/*
 * Sends requests to mark or unmark an item as featured by id and tells the user the outcome with a
 * toast rather than an event. Each callback posts its toast through a Handler on the main looper,
 * so the toast runs on the UI thread whichever thread the HTTP manager calls back on. A response
 * whose code is not 100 is routed into the same failure path as a transport error, so the user
 * sees one failure message for both.
 */
package com.seldelix.android.biz.index;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.ResponseBean;
import com.seldelix.android.bridge.http.request.index.CancelChoiceRequest;
import com.seldelix.android.bridge.http.request.index.ChoiceRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;

public class ChoiceBiz {

    public static final String TAG = ChoiceBiz.class.getSimpleName();
    /**
     * Context the toasts are shown with; it is held for the life of this object.
     */
    private Context mContext;

    public ChoiceBiz(Context context) {
        mContext = context;
    }

    /**
     * Fires a CancelChoiceRequest for the given id and returns at once; the outcome shows up only
     * as a toast.
     */
    public void cancelChoice(int id){
        CancelChoiceRequest request = new CancelChoiceRequest(id);
        HttpManager httpManager = (HttpManager) BridgeFactory
                .getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<ResponseBean>() {
            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                // A fresh main-looper Handler is enough here because it only has to hand one
                // Runnable to the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToast(mContext, "取消精选失败");
                    }
                });
            }

            @Override
            public void onKDHttpRequestSuccess(ResponseBean r) {
                L.i(TAG, "onKDHttpRequestSuccess");
                // Any code but 100 is the server's refusal, told as a failure.
                if (r.getCode() != 100) {
                    // The code passed on is not used by the failure handler, which always shows
                    // its fixed failure toast.
                    onKDHttpRequestFailure(r.getCode());
                    return;
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToast(mContext, "取消精选成功");
                    }
                });
            }
        }, ResponseBean.class);
    }

    /**
     * Mirror of cancelChoice that uses ChoiceRequest and has its own success and failure toasts.
     */
    public void choice(int id){
        ChoiceRequest request = new ChoiceRequest(id);
        HttpManager httpManager = (HttpManager) BridgeFactory
                .getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<ResponseBean>() {
            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToast(mContext, "精选失败");
                    }
                });
            }

            @Override
            public void onKDHttpRequestSuccess(ResponseBean r) {
                L.i(TAG, "onKDHttpRequestSuccess");
                // Any code but 100 is the server's refusal, told as a failure.
                if (r.getCode() != 100) {
                    onKDHttpRequestFailure(r.getCode());
                    return;
                }
                // Reached only when the code is 100, so the success toast never follows a failure
                // toast for the same call.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToast(mContext, "精选成功");
                    }
                });
            }
        }, ResponseBean.class);
    }
}
