/*
 * Requests pages of a photo flow keyed by activity id and photo id over the shared HTTP bridge,
 * and hands every result to subscribers as a TagPhotoFlowEvent posted on the default event bus.
 * The page to ask for comes from nowPage, which only the success callback updates, along with
 * clearing isFirstRequest after the first successful post.
 */
package com.seldelix.android.biz.photoflow;

import android.text.TextUtils;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.photoflow.TagPhotoFlowEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionResponse;
import com.seldelix.android.bridge.http.request.photoFlow.Cmd5051Request;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.ILoadingLayout;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

public class Cmd5051PhotoFlowBiz extends BasePhotoFlowBiz {
	
	public final static String TAG = Cmd5051PhotoFlowBiz.class.getSimpleName();
	
	/**
	 * Server-reported page of the last success; 1 initially, so the first next-page call asks for
	 * page 2.
	 */
	private int nowPage = 1;
	
	private int activityId;
	
	private String title;
	
	/**
	 * Marks the first successful event; it is cleared after posting, and failed requests do not
	 * touch it.
	 */
	private boolean isFirstRequest = true;
	
	private int photoId;
	

	public Cmd5051PhotoFlowBiz(int activityId, int photoId, PhotoFlowActivity activity, PullToRefreshListView listView, TitleBar titleBar, String title) {
		super(activity, listView, titleBar);
		
		this.title = title;
		
		this.activityId = activityId;
		
		this.photoId = photoId;
	}
	
	/**
	 * Error path shared by transport failures and rejected responses; the event holds only the
	 * code.
	 */
	private void handlError(int errorCode){
		TagPhotoFlowEvent event = new TagPhotoFlowEvent();
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);
	}

	@Override
	public void getPhotoFlowList(final boolean isNext) {
		Cmd5051Request request = new Cmd5051Request();
		
		// For nowPage 4, isNext true asks for page 5; isNext false always asks for page 1.
		if (isNext) {
			request.setCurPage(nowPage + 1);
		}else {
			request.setCurPage(1);
		}
		
		request.setActivityId(activityId);
		
		request.setPhotoId(photoId);
		
		HttpManager http = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
		http.performHttpRequest(TAG, request, new HttpListener<AttentionResponse>() {

			@Override
			public void onKDHttpRequestFailure(int errorCode) {
				handlError(errorCode);
			}

			@Override
			public void onKDHttpRequestSuccess(AttentionResponse response) {
				L.i(TAG, "onKDHttpRequestSuccess");
				
				// A null response is posted as error -1, and a response whose code is not 100 is
				// posted with its own code.
				if (response == null) {
					handlError(-1);
				}else {
					if (response.getCode() != 100) {
						//服务器主动抛的错误
						handlError(response.getCode());
					}else {
						//成功
						if (response.getResult() != null) {
							// A missing result keeps the previous nowPage, so the following
							// next-page call asks for the same page as before.
							nowPage = response.getResult().getCurPage();							
						}
						
						// Success and handlError both post a TagPhotoFlowEvent.
						TagPhotoFlowEvent event = new TagPhotoFlowEvent();
						event.setSuccess(true);
						event.setResult(response.getResult());
						event.setNext(isNext);
						event.setPicId(photoId);
						event.setFirstRequest(isFirstRequest);
						EventManager.getDefault().post(event);
						isFirstRequest = false;
					}
				}
			}
		}, AttentionResponse.class);
	}

	@Override
	public void initData() {
		// Null or empty titles are replaced by a fixed label.
		if (!TextUtils.isEmpty(title)) {
			titleBar.setTitle(title);
		}else {
			titleBar.setTitle("活动");
		}
		
		ILoadingLayout left = listView.getLoadingLayoutProxy(true, false);
		left.setPullLabel("下拉显示上一页");
		left.setReleaseLabel("松开加载上一页");
		ILoadingLayout right = listView.getLoadingLayoutProxy(false, true);
		right.setPullLabel("上拉显示下一页");
		right.setReleaseLabel("松开加载下一页");
	}

}
