/*
 * Loads nearby photos one page at a time around given coordinates and posts each result or error
 * as a NearByPhotoFlowEvent on the event bus. getPhotoFlowList puts the stored coordinates,
 * location name, photo id and a page number into a request and sends it through the HTTP bridge.
 * The callback adopts the server's page number, posts the event and clears isFirstRequest after
 * the first success. initData sets the title bar and the pull labels only.
 */
package com.seldelix.android.biz.photoflow;

import android.text.TextUtils;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.photoflow.NearByPhotoFlowEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionResponse;
import com.seldelix.android.bridge.http.request.photoFlow.NearbyPhotoFlowRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.ILoadingLayout;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

/**
 * NearbyPhotoFlowBiz负责附近图片流的网络请求及相应事件的处理
 */
public class NearbyPhotoFlowBiz extends BasePhotoFlowBiz {
    public static final String TAG = NearbyPhotoFlowBiz.class.getSimpleName();
    /**
     * Page number the server last confirmed. A next-page request asks for this number plus one,
     * and a failed reply leaves it untouched.
     */
    private int nowPage = 1;    //第一次获取的都是第一页
    /**
     * True until the first successful reply has been posted; failures do not clear it.
     */
    private boolean isFirstRequest = true;

    /**
     * Latitude and longitude are kept as strings and sent as given, with no parsing or range check
     * here.
     */
    private String latitude;
    private String longitude;
    /**
     * Location name sent with the request and shown as the title when it is not empty.
     */
    private String location;
    /**
     * Photo id sent with every request and copied into each success event.
     */
    private int    picId;

    public NearbyPhotoFlowBiz(int nowPic, String latitude, String longitude, String location,PhotoFlowActivity activity, PullToRefreshListView listView, TitleBar titleBar) {
        super(activity, listView, titleBar);
        this.latitude = latitude;
        this.longitude = longitude;
        this.location = location;
        this.picId = nowPic;
    }

    /**
     * 发出请求失败的事件
     */
    private void handlError(int errorCode) {
        NearByPhotoFlowEvent event = new NearByPhotoFlowEvent();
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
        NearbyPhotoFlowRequest request = new NearbyPhotoFlowRequest();
        if (loadNext) {
            // Example: a confirmed page 5 makes the next-page request ask for page 6.
            request.setCurPage(nowPage + 1);
        } else {
            // A refresh asks for page 1; nowPage changes only when a successful reply arrives.
            request.setCurPage(1);
        }
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setLocation(location);
        request.setPhotoId(picId);
        // Looked up by key on every call; the cast assumes the bridge under that key is an
        // HttpManager.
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
                        // A null reply becomes error -1, any non-100 server code is forwarded as
                        // the error, and only code 100 reaches the success branch.
                        if (attentionResponse == null) {
                            //返回为空
                            handlError(-1);
                        } else if (attentionResponse.getCode() != 100) {
                            //服务器出错
                            handlError(attentionResponse.getCode());
                        } else {
                            //获取本页的page
                            if(attentionResponse.getResult() !=null) {
                                // Follows the page the server reports. If the result is null, the
                                // page is kept and a success event with a null result is still
                                // posted.
                                nowPage = attentionResponse.getResult().getCurPage();
                            }
                            NearByPhotoFlowEvent event = new NearByPhotoFlowEvent();
                            event.setSuccess(true);
                            event.setResult(attentionResponse.getResult());
                            event.setNext(loadNext);
                            // Copied before the flag is reset below, so the first success reports
                            // true and later ones false.
                            event.setFirstRequest(isFirstRequest);
                            event.setPicId(picId);
                            EventManager.getDefault().post(event);  //发出刷新消息

                            isFirstRequest = false;
                        }
                    }
                }, AttentionResponse.class);
    }

    @Override
    public void initData() {
        // A null or empty location falls back to the fixed nearby label.
        if (!TextUtils.isEmpty(location)){
            titleBar.setTitle(location);
        } else{
            titleBar.setTitle("附近");
        }

        // Pull down is labelled for the previous page and pull up for the next; these calls change
        // only the label text.
        ILoadingLayout ilPullFromStart = listView.getLoadingLayoutProxy(true, false);
        ilPullFromStart.setPullLabel("下拉显示上一页");
        ilPullFromStart.setReleaseLabel("松开加载上一页");

        ILoadingLayout ilPullFromEnd = listView.getLoadingLayoutProxy(false, true);
        ilPullFromEnd.setPullLabel("上拉显示下一页");
        ilPullFromEnd.setReleaseLabel("松开加载下一页");

    }


}
