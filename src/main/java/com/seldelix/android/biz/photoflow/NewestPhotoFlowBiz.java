/*
 * Loads the newest photo flow one page at a time, starting from a given photo id, and reports each
 * outcome as a NewestPhotoFlowEvent on the event bus. getPhotoFlowList sends the page number and
 * photo id through the HTTP bridge. The callback maps null replies and non-100 codes to failure
 * events. On success it stores the server's page number and posts the result before clearing
 * isFirstRequest. initData configures the title bar and the pull labels without loading anything.
 */
package com.seldelix.android.biz.photoflow;

import android.text.TextUtils;
import android.util.Log;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.photoflow.NewestPhotoFlowEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionResponse;
import com.seldelix.android.bridge.http.request.photoFlow.NewestPhotoFlowRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.ILoadingLayout;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

/**
 * 最新图片流
 */
public class NewestPhotoFlowBiz extends BasePhotoFlowBiz {
    public static final String TAG = NewestPhotoFlowBiz.class.getSimpleName();
    /**
     * Page number confirmed by the last successful reply. Next-page requests add one to it, and
     * errors leave it alone so a retry repeats the same page.
     */
    private int nowPage = 1;    //第一次获取的都是第一页
    /**
     * Only a successful reply turns this off, and only after its event has been built.
     */
    private boolean isFirstRequest = true;

    private String title;
    /**
     * Photo id from the constructor, sent with every request and echoed in each success event.
     */
    private int picId;

    public NewestPhotoFlowBiz(int nowPic ,PhotoFlowActivity activity, PullToRefreshListView listView, TitleBar titleBar,String title) {
        super(activity, listView, titleBar);
        this.title = title;
        this.picId = nowPic;
        // Debug log of the incoming photo id; it does not affect requests.
        Log.d("news_pic2","news_pic"+nowPic);
    }

    /**
     * 发出请求失败的事件
     */
    private void handlError(int errorCode) {
        // A failure event holds only the success flag and the error code.
        NewestPhotoFlowEvent event = new NewestPhotoFlowEvent();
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
        NewestPhotoFlowRequest request = new NewestPhotoFlowRequest();
        if (loadNext) {
            // Example: nowPage 1 gives a next-page request for page 2; if the server answers with
            // curPage 2, the following call asks for page 3.
            request.setCurPage(nowPage + 1);
        } else {
            // A reload restarts from page 1, while the stored page waits for a successful reply.
            request.setCurPage(1);
        }
        request.setPhotoId(picId);
        // The HTTP manager is resolved by key on each call and cast to HttpManager.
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
                        // A null reply is reported as -1, a code other than 100 is passed through
                        // as the error, and only 100 is treated as success.
                        if (attentionResponse == null) {
                            //返回为空
                            handlError(-1);
                        } else if (attentionResponse.getCode() != 100) {
                            //服务器出错
                            handlError(attentionResponse.getCode());
                        } else {
                            //获取本页的page
                            if (attentionResponse.getResult() != null) {
                                // Uses the server's page number rather than the one requested. A
                                // null result keeps the old page and still yields a success event.
                                nowPage = attentionResponse.getResult().getCurPage();
                            }

                            NewestPhotoFlowEvent event = new NewestPhotoFlowEvent();
                            event.setSuccess(true);
                            event.setResult(attentionResponse.getResult());
                            event.setNext(loadNext);
                            // Read before the reset below, which makes only the first successful
                            // reply report true.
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
        // A null or empty title falls back to the fixed newest label.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle("最新");
        }
        // The start layout gets previous-page text and the end layout gets next-page text; only
        // labels are set here.
        ILoadingLayout ilPullFromStart = listView.getLoadingLayoutProxy(true, false);
        ilPullFromStart.setPullLabel("下拉显示上一页");
        ilPullFromStart.setReleaseLabel("松开加载上一页");

        ILoadingLayout ilPullFromEnd = listView.getLoadingLayoutProxy(false, true);
        ilPullFromEnd.setPullLabel("上拉显示下一页");
        ilPullFromEnd.setReleaseLabel("松开加载下一页");

    }
}
