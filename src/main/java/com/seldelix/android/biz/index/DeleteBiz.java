/*
 * Sends a delete request for an item id and shows a success or failure toast on the main thread.
 * The HTTP result never reaches the caller through an event, so any list showing the item has to
 * be refreshed elsewhere. A non-100 code is treated the same as a transport failure.
 */
package com.seldelix.android.biz.index;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.ResponseBean;
import com.seldelix.android.bridge.http.request.index.DeleteRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.util.ToastManager;

public class DeleteBiz {

    public static final String TAG = DeleteBiz.class.getSimpleName();
    private Context mContext;

    public DeleteBiz(Context context) {
        mContext = context;
    }

    /**
     * Asynchronous: it returns before the server answers, and the outcome appears only as a toast.
     */
    public void delete(int id){
        DeleteRequest request = new DeleteRequest(id);
        HttpManager httpManager = (HttpManager) BridgeFactory
                .getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<ResponseBean>() {
            @Override
            public void onKDHttpRequestFailure(int errorCode) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToast(mContext, "删除失败");
                    }
                });
            }

            @Override
            public void onKDHttpRequestSuccess(ResponseBean r) {
                L.i(TAG, "onKDHttpRequestSuccess");
                // Any code but 100 is the server's refusal, told as a failure.
                if (r.getCode() != 100) {
                    // The code handed to the failure callback is not shown; the user sees only the
                    // generic failure toast.
                    onKDHttpRequestFailure(r.getCode());
                    return;
                }
                // A Handler on the main looper moves the toast onto the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showToast(mContext, "删除成功");
                    }
                });
            }
        }, ResponseBean.class);
    }
}
