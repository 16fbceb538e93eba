/*
 * Turns an xUtils string response into one Handler message. When the body's state is "200" and
 * data is non-null, Gson parses the whole body into the class of the template object, and the
 * result is sent with code what. A different state, a network error or any exception sends a
 * String with code what + 1 instead. For example, with what = 10, success arrives as 10 and every
 * failure as 11, so callers reserve two consecutive codes per request.
 */
package com.seldelix.android.bridge.http.xutils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class MyCallBack implements
        Callback.CommonCallback<String> {
    /**
     * Serves as a type template: Gson uses its runtime class as the target. A successful parse
     * replaces this field with the parsed object.
     */
    private Object object;
    private Handler handler;
    private int what;

    public MyCallBack(Object object, Handler handler, int what) {
        this.object = object;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {

    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        Message message = handler.obtainMessage();
        // A network error carries a fixed text instead of the exception's message.
        message.obj = "网络链接失败";
        message.what = what + 1;
        handler.sendMessage(message);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String arg0) {
        Log.d("ress", "---"+ arg0);
        try {
            JSONObject ob = new JSONObject(arg0);
            // getString and get throw when the key is missing. That lands in the catch block and
            // sends what + 1.
            String state = ob.getString("state");
            String msg = ob.getString("msg");
            Object data = ob.get("data");
            if ("200".equals(state) && data != null) {//错误码正常且数据不为空，正常封装数据
                Gson g = new Gson();
                // The whole response, not just data, is parsed. The target class therefore
                // receives the state and msg fields along with data.
                object = g.fromJson(arg0, object.getClass());
                Message message = handler.obtainMessage();
                message.obj = object;
                message.what = what;
                handler.sendMessage(message);
            } else {  //如果发生错误，返回错误的提示，手机上显示
                Log.d("msg", "msg -> "+msg);
                Message message = handler.obtainMessage();
                // The server's msg text is passed on, so the handler can show it.
                message.obj = msg;
                message.what = what + 1;
                handler.sendMessage(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("msg", "msg -> zzz" + arg0);
            Message message = handler.obtainMessage();
            message.obj = e.getMessage().toString();
            message.what = what + 1;
            handler.sendMessage(message);
        }

    }

}
