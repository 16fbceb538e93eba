/*
 * Requests one page of detailed photo entries for a given user and delivers the outcome through
 * the event bus instead of a return value. The self and other-user methods send the same
 * Cmd6021Request built from a user id and page, and differ only in whether the listener posts a
 * Cmd6021MeEvent or a Cmd6021OthersEvent. Each callback posts one event: a failure carrying an
 * error code, or a success carrying the response's result when the response is non-null with code
 * 100.
 */
package com.seldelix.android.biz.personal;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6021MeEvent;
import com.seldelix.android.bridge.eventbus.events.personal.Cmd6021OthersEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6021Response;
import com.seldelix.android.bridge.http.request.personal.Cmd6021Request;

/**
 * Title:获取相片详情列表协议<br/>
 *
 */
public class Cmd6021Biz {
    public final static String TAG = Cmd6021Biz.class.getSimpleName();

    private Context mContext;

    public Cmd6021Biz(Context context) {
        this.mContext = context;
    }

    /**
     * Failure event for self requests; the result field is left unset.
     */
    private void handlMeError(int errorCode) {
        Cmd6021MeEvent event = new Cmd6021MeEvent();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    /**
     * Failure event for other-user requests, built the same way with the Others event type.
     */
    private void handlOthersError(int errorCode) {
        Cmd6021OthersEvent event = new Cmd6021OthersEvent();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    /**
     * 获取自己相片详情列表
     *
     * @param userId   用户Id
     * @param curPage  当前页
     */
    public void getMeDetailPhotos(int userId, final int curPage) {
        Cmd6021Request request = new Cmd6021Request();
        request.setUserId(userId);
        // The page number is forwarded unchanged; no range check is made, so a zero or negative
        // value reaches the server as given.
        request.setCurPage(curPage);
        // The bridge is looked up by key on each call; the cast fails with ClassCastException if
        // that key maps to a different type.
        HttpManager httpManager = (HttpManager)BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd6021Response>() {
            @Override
            public void onKDHttpRequestFailure(int errorType) {
                handlMeError(errorType);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd6021Response response) {
                // A null body is turned into error code -1 so the subscriber still hears back.
                if(response == null) {
                    handlMeError(-1);
                    return;
                }
                // Only 100 counts as success; for example, code 500 posts a failed Me event with
                // error code 500.
                if (response.getCode() != 100) {
                    handlMeError(response.getCode());
                    return;
                }
                Cmd6021MeEvent event = new Cmd6021MeEvent();
                event.setSuccess(true);
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);
            }
        }, Cmd6021Response.class);
    }

    /**
     * 获取他人相片详情列表
     *
     * @param userId   用户Id
     * @param curPage  当前页
     */
    public void getOthersDetailPhotos(final int userId, final int curPage) {
        // Builds the same request as getMeDetailPhotos; only the Others event family is used for
        // its outcome.
        Cmd6021Request request = new Cmd6021Request();
        request.setUserId(userId);
        request.setCurPage(curPage);
        HttpManager httpManager = (HttpManager)BridgeFactory.getBridge("com.seldelix.android.HTTP");
        httpManager.performHttpRequest(TAG, request, new HttpListener<Cmd6021Response>() {
            @Override
            public void onKDHttpRequestFailure(int errorType) {
                handlOthersError(errorType);
            }

            @Override
            public void onKDHttpRequestSuccess(Cmd6021Response response) {
                if(response == null) {
                    handlOthersError(-1);
                    return;
                }
                // Same rule as the self request: any code but 100 becomes the failure event's
                // error code.
                if (response.getCode() != 100) {
                    handlOthersError(response.getCode());
                    return;
                }
                Cmd6021OthersEvent event = new Cmd6021OthersEvent();
                event.setSuccess(true);
                event.setResult(response.getResult());
                EventManager.getDefault().post(event);
            }
        }, Cmd6021Response.class);
    }
}
