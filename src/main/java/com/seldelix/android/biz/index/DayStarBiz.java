/*
 * Nominates or withdraws an item for the DayStar selection by id and reports the outcome only
 * through a toast. Every callback posts its toast through a Handler bound to the main looper, so
 * the UI work runs on the main thread no matter which thread delivers the HTTP result. A code
 * other than 100 is sent into the same failure path as a transport error, so both show the same
 * failure toast.
 */
package com.seldelix.android.biz.index;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.ResponseBean;
import com.seldelix.android.bridge.http.request.index.CancelDayStarRequest;
import com.seldelix.android.bridge.http.request.index.DayStarRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;

public class DayStarBiz {

    public static final String TAG = DayStarBiz.class.getSimpleName();
    /**
     * Context used only to show the toasts.
     */
    private Context mContext;

    public DayStarBiz(Context context) {
        mContext = context;
    }

    /**
     * Fires a CancelDayStarRequest for the id and returns at once; nothing is posted to the event
     * bus.
     */
    public void cancelDaystar(int id){
        CancelDayStarRequest request = new CancelDayStarRequest(id);
        HttpManager httpManager = (HttpManager) BridgeFactory
                .getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<ResponseBean>() {
            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                // Posting to the main looper keeps the toast on the UI thread even when this
                // callback runs on a network thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToast(mContext, "取消每日之星评选失败");
                    }
                });
            }

            @Override
            public void onKDHttpRequestSuccess(ResponseBean r) {
                L.i(TAG, "onKDHttpRequestSuccess");
                // Any code but 100 is the server's refusal, told as a failure.
                if (r.getCode() != 100) {
                    // The forwarded code is ignored by the failure handler; only the fixed failure
                    // text is shown.
                    onKDHttpRequestFailure(r.getCode());
                    return;
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToast(mContext, "取消每日之星评选成功");
                    }
                });
            }
        }, ResponseBean.class);
    }

    /**
     * Mirror of cancelDaystar that sends DayStarRequest and uses its own pair of toasts.
     */
    public void daystar(int id){
        DayStarRequest request = new DayStarRequest(id);
        HttpManager httpManager = (HttpManager) BridgeFactory
                .getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<ResponseBean>() {
            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToast(mContext, "每日之星评选失败");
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
                // Reached only with code 100, so a single call never shows both toasts.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToast(mContext, "每日之星评选成功");
                    }
                });
            }
        }, ResponseBean.class);
    }
}
