/*
 * Loads the photo flow for one named place one page at a time and reports every outcome as a
 * LocationPhotoFlowEvent on the event bus. getPhotoFlowList sends the location string with a page
 * number through the HTTP bridge. The callback updates the stored page, posts the event and then
 * clears the first-request flag. Unlike the photo-id flows, no photo id is sent or put in the
 * event. initData sets only the title.
 */
package com.seldelix.android.biz.photoflow;

import android.text.TextUtils;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.photoflow.LocationPhotoFlowEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionResponse;
import com.seldelix.android.bridge.http.request.photoFlow.LocationPhotoFlowRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

/**
 * 地点图片流
 */
public class LoactionPhotoFlowBiz extends BasePhotoFlowBiz {
    public static final String TAG = LoactionPhotoFlowBiz.class.getSimpleName();
    /**
     * Page number the server last confirmed. Next-page requests use this number plus one, and
     * failures leave it as it is.
     */
    private int nowPage = 1;    //第一次获取的都是第一页
    /**
     * Cleared only by a successful reply, after its value has been copied into that reply's event.
     */
    private boolean isFirstRequest = true;

    private String title;
    /**
     * Location string from the constructor. It is sent unchanged with each request and also used
     * as the screen title.
     */
    private String location;      //位置

    public LoactionPhotoFlowBiz(String location ,PhotoFlowActivity activity, PullToRefreshListView listView, TitleBar titleBar,String title) {
        super(activity, listView, titleBar);
        this.title = title;
        this.location = location;
    }

    /**
     * 发出请求失败的事件
     */
    private void handlError(int errorCode) {
        LocationPhotoFlowEvent event = new LocationPhotoFlowEvent();
        event.setSuccess(false);
        event.setErrorCode(errorCode);
        EventManager.getDefault().post(event);
    }

    /**
     * 获取请求并处理返回值
     *
     * @param loadNext true代表获取下一页，false代表获取第一页
     */
    @Override
    public void getPhotoFlowList(final boolean loadNext) {
        LocationPhotoFlowRequest request = new LocationPhotoFlowRequest();
        if (loadNext) {
            // Example: a confirmed page 2 gives a request for page 3.
            request.setCurPage(nowPage + 1);
        } else {
            // A refresh asks for page 1, but the stored page changes only once that reply
            // succeeds.
            request.setCurPage(1);
        }
        request.setLocation(location);
        // Fetched from the bridge factory by key on each call and cast to HttpManager.
        final HttpManager httpRequest = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
        //发送请求，等待服务器的响应
        httpRequest.performHttpRequest(TAG, request,
                new HttpListener<AttentionResponse>() {
                    //网络请求失败以后会执行这个函数
                    @Override
                    public void onKDHttpRequestFailure(int errorCode) {
                        handlError(errorCode);
                    }

                    //网络请求成功以后会执行这里
                    @Override
                    public void onKDHttpRequestSuccess(AttentionResponse attentionResponse) {
                        L.i(TAG, "onKDHttpRequestSuccess");
                        // A null reply maps to error code -1, any server code other than 100 is
                        // forwarded as the error, and only 100 counts as success.
                        if (attentionResponse == null) {
                            //返回为空
                            handlError(-1);
                        } else if (attentionResponse.getCode() != 100) {
                            //服务器出错
                            handlError(attentionResponse.getCode());
                        } else {
                            //获取本页的page
                            if(attentionResponse.getResult() !=null) {
                                // Adopts the page the server reports. With a null result the page
                                // stays put, but a success event is still posted.
                                nowPage = attentionResponse.getResult().getCurPage();
                            }

                            LocationPhotoFlowEvent event = new LocationPhotoFlowEvent();
                            event.setSuccess(true);
                            event.setResult(attentionResponse.getResult());
                            event.setNext(loadNext);
                            // Read before the flag is cleared on the next step, so only the first
                            // success is marked as first.
                            event.setFirstRequest(isFirstRequest);
                            EventManager.getDefault().post(event);  //发出刷新消息

                            isFirstRequest = false;
                        }
                    }
                }, AttentionResponse.class);
    }

    @Override
    public void initData() {
        // The title comes from the location, not from the title argument; a null or empty location
        // falls back to the fixed place label.
        if (!TextUtils.isEmpty(location)){
            titleBar.setTitle(location);
        } else{
            titleBar.setTitle("地点");
        }
    }
}
