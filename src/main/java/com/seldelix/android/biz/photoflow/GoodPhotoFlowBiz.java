/*
 * Loads the featured photo flow one page at a time and reports every outcome on the event bus
 * rather than returning it. getPhotoFlowList builds a paged request tied to the starting photo id
 * and sends it through the HTTP bridge. Its callback turns the reply into a GoodPhotoFlowEvent.
 * nowPage and isFirstRequest carry paging state from each reply to the next call. initData only
 * sets up the title bar and the pull labels; it does not start a request.
 */
package com.seldelix.android.biz.photoflow;

import android.text.TextUtils;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.photoflow.GoodPhotoFlowEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionResponse;
import com.seldelix.android.bridge.http.request.photoFlow.GoodPhotoFlowRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.ILoadingLayout;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

/**
 * 精选图片流
 */
public class GoodPhotoFlowBiz extends BasePhotoFlowBiz{
    public static final String TAG = GoodPhotoFlowBiz.class.getSimpleName();
    /**
     * Last page number the server confirmed. A next-page request asks for this number plus one.
     * Failed replies leave it unchanged, so a retry asks for the same page again.
     */
    private int nowPage = 1;    //第一次获取的都是第一页
    /**
     * Set to false only by a successful reply, so subscribers can spot the first loaded page even
     * when earlier attempts failed.
     */
    private boolean isFirstRequest = true;

    private String title;
    /**
     * Photo id from the constructor. It is sent with every request and copied into each success
     * event.
     */
    private int picId;

    public GoodPhotoFlowBiz(int nowPic ,PhotoFlowActivity activity, PullToRefreshListView listView, TitleBar titleBar,String title) {
        super(activity, listView, titleBar);
        this.title = title;
        this.picId = nowPic;
    }

    /**
     * 发出请求失败的事件
     */
    private void handlError(int errorCode) {
        // Failure events carry only the flag and the code; no result, page direction or photo id
        // is set.
        GoodPhotoFlowEvent event = new GoodPhotoFlowEvent();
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
        GoodPhotoFlowRequest request = new GoodPhotoFlowRequest();
        if (loadNext) {
            // Example: after the server has confirmed page 3, a next-page call requests page 4.
            request.setCurPage(nowPage + 1);
        } else {
            // A non-next call restarts at page 1; nowPage is overwritten only when that reply
            // succeeds.
            request.setCurPage(1);
        }
        request.setPhotoId(picId);
        // The manager is looked up by string key on every call, and the cast expects that key to
        // map to an HttpManager.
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
                        // A null reply is reported as code -1, any code other than 100 is passed
                        // on as the error code, and only 100 reaches the success branch.
                        if (attentionResponse == null) {
                            //返回为空
                            handlError(-1);
                        } else if (attentionResponse.getCode() != 100) {
                            //服务器出错
                            handlError(attentionResponse.getCode());
                        } else {
                            //获取本页的page
                            if(attentionResponse.getResult() !=null) {
                                // Uses the page the server reports, not the page requested, so
                                // paging follows the server. With a null result the old page is
                                // kept, but a success event is still posted carrying that null
                                // result.
                                nowPage = attentionResponse.getResult().getCurPage();
                            }

                            GoodPhotoFlowEvent event = new GoodPhotoFlowEvent();
                            event.setSuccess(true);
                            event.setResult(attentionResponse.getResult());
                            event.setNext(loadNext);
                            // Read before the flag is cleared below, so the first successful reply
                            // carries true and every later one carries false.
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
        // A null or empty title falls back to the fixed featured label.
        if (!TextUtils.isEmpty(title)){
            titleBar.setTitle(title);
        } else{
            titleBar.setTitle("精选");
        }

        // The start layout (pull down) is labelled for the previous page and the end layout (pull
        // up) for the next page; these calls set text only.
        ILoadingLayout ilPullFromStart = listView.getLoadingLayoutProxy(true, false);
        ilPullFromStart.setPullLabel("下拉显示上一页");
        ilPullFromStart.setReleaseLabel("松开加载上一页");

        ILoadingLayout ilPullFromEnd = listView.getLoadingLayoutProxy(false, true);
        ilPullFromEnd.setPullLabel("上拉显示下一页");
        ilPullFromEnd.setReleaseLabel("松开加载下一页");

    }


}
