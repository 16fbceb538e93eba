/*
 * Loads a photo flow one page at a time from a given photo id and reports each outcome as a
 * NewsPhotoFlowEvent on the event bus. getPhotoFlowList sends a page number and the photo id
 * through the HTTP bridge. The callback turns null replies and non-100 codes into failure events.
 * On success it records the server's page, posts the result and then clears isFirstRequest.
 * initData sets the title bar and the pull labels but sends no request.
 */
package com.seldelix.android.biz.photoflow;

import android.text.TextUtils;
import android.util.Log;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.photoflow.NewsPhotoFlowEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionResponse;
import com.seldelix.android.bridge.http.request.photoFlow.NewsPhotoFlowRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.ILoadingLayout;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

/**
 * NewsPhotoFlowBiz负责图片流的网络请求及相应事件的处理
 */
public class NewsPhotoFlowBiz extends BasePhotoFlowBiz {
    public static final String TAG = NewsPhotoFlowBiz.class.getSimpleName();
    /**
     * Page number from the last successful reply. Next-page requests use it plus one, and failures
     * leave it unchanged, so retrying asks for the same page.
     */
    private int nowPage = 1;    //第一次获取的都是第一页
    /**
     * Cleared only once a successful reply's event has been filled in.
     */
    private boolean isFirstRequest = true;

    private String title;
    /**
     * Photo id from the constructor, sent with each request and copied into every success event.
     */
    private int picId;

    public NewsPhotoFlowBiz(int nowPic,PhotoFlowActivity activity, PullToRefreshListView listView, TitleBar titleBar,String title) {
        super(activity, listView, titleBar);
        // Debug log of the incoming photo id; requests do not depend on it.
        Log.d("news_pic","news_pic"+nowPic);
        this.title = title;
        this.picId = nowPic;
    }

    /**
     * 发出请求失败的事件
     */
    private void handlError(int errorCode) {
        // Failure events carry just the flag and the error code, with no result or paging fields.
        NewsPhotoFlowEvent event = new NewsPhotoFlowEvent();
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
        NewsPhotoFlowRequest request = new NewsPhotoFlowRequest();
        if (loadNext) {
            // Example: with nowPage 4 the next-page request asks for page 5.
            request.setCurPage(nowPage + 1);
        } else {
            // A reload asks for page 1; nowPage is replaced only when that reply succeeds.
            request.setCurPage(1);
        }
        request.setPhotoId(picId);
        // Resolved from the bridge factory by key on every call and cast to HttpManager.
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
                        // A null reply becomes error -1, any code other than 100 is forwarded as
                        // the error, and only 100 reaches the success path.
                        if (attentionResponse == null) {
                            //返回为空
                            handlError(-1);
                        } else if (attentionResponse.getCode() != 100) {
                            //服务器出错
                            handlError(attentionResponse.getCode());
                        } else {
                            //获取本页的page
                            if(attentionResponse.getResult() !=null) {
                                // Stores the page the server reports, not the one requested. A
                                // null result keeps the previous page, and the success event still
                                // goes out with that null result.
                                nowPage = attentionResponse.getResult().getCurPage();
                            }

                            NewsPhotoFlowEvent event = new NewsPhotoFlowEvent();
                            event.setSuccess(true);
                            event.setResult(attentionResponse.getResult());
                            event.setNext(loadNext);
                            // Taken before the flag is reset below, so the first success is
                            // flagged and later ones are not.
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
        if (!TextUtils.isEmpty(title)){
            titleBar.setTitle(title);
        } else{
            titleBar.setTitle("最新");
        }
        // Pull down shows previous-page text and pull up shows next-page text; these calls change
        // labels only.
        ILoadingLayout ilPullFromStart = listView.getLoadingLayoutProxy(true, false);
        ilPullFromStart.setPullLabel("下拉显示上一页");
        ilPullFromStart.setReleaseLabel("松开加载上一页");

        ILoadingLayout ilPullFromEnd = listView.getLoadingLayoutProxy(false, true);
        ilPullFromEnd.setPullLabel("上拉显示下一页");
        ilPullFromEnd.setReleaseLabel("松开加载下一页");

    }
}
