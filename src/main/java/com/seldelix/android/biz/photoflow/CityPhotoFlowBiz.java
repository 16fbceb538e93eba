/*
 * Loads pages of a photo flow for one city and photo id through the shared HTTP bridge, and
 * reports every outcome by posting a CityPhotoFlowEvent on the default event bus. The success
 * callback writes the server's page into nowPage and clears isFirstRequest, so those fields carry
 * state from one getPhotoFlowList call to the next.
 */
package com.seldelix.android.biz.photoflow;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.photoflow.CityPhotoFlowEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.AttentionResponse;
import com.seldelix.android.bridge.http.request.photoFlow.CityPhotoFlowRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.ui.activity.photoflow.PhotoFlowActivity;
import com.seldelix.android.ui.view.TitleBar;
import com.seldelix.android.ui.view.pulltorefresh.ILoadingLayout;
import com.seldelix.android.ui.view.pulltorefresh.PullToRefreshListView;

public class CityPhotoFlowBiz extends BasePhotoFlowBiz {
	
	public final static String TAG = CityPhotoFlowBiz.class.getSimpleName();
	
	/**
	 * Last page the server confirmed; starting at 1 makes the first next-page request ask for page
	 * 2.
	 */
	private int nowPage = 1;
	
	private String city;
	
	private int picId;
	
	/**
	 * Stays true until one successful response has been posted; failures leave it set.
	 */
	private boolean isFirstRequest = true;

	public CityPhotoFlowBiz(int picId, PhotoFlowActivity activity, PullToRefreshListView listView, TitleBar titleBar, String city) {
		super(activity, listView, titleBar);
		
		this.city = city;
		
		this.picId = picId;
	}
	
	private void handlError(int errorCode){
		CityPhotoFlowEvent event = new CityPhotoFlowEvent();
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);
	}

	@Override
	public void getPhotoFlowList(final boolean isNext) {
		CityPhotoFlowRequest request = new CityPhotoFlowRequest();
		
		// A next-page request asks for nowPage + 1, so nowPage 3 requests page 4; otherwise the
		// request always asks for page 1.
		if (isNext) {
			request.setCurPage(nowPage + 1);
		}else {
			request.setCurPage(1);
		}
		request.setCity(city);
		request.setPhotoId(picId);
		
		HttpManager http = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
		http.performHttpRequest(TAG, request, new HttpListener<AttentionResponse>() {

			@Override
			public void onKDHttpRequestFailure(int errorCode) {
				handlError(errorCode);
			}

			@Override
			public void onKDHttpRequestSuccess(AttentionResponse response) {
				L.i(TAG, "onKDHttpRequestSuccess");
				
				// A null response is reported as error -1, and any code other than 100 is passed
				// on as the error code.
				if (response == null) {
					handlError(-1);
				}else {
					if (response.getCode() != 100) {
						//服务器主动抛的错误
						handlError(response.getCode());
					}else {
						//成功
						if (response.getResult() != null) {
							// A null result leaves nowPage unchanged, so the next call requests
							// the same page again.
							nowPage = response.getResult().getCurPage();							
						}
						
						CityPhotoFlowEvent event = new CityPhotoFlowEvent();
						event.setSuccess(true);
						event.setResult(response.getResult());
						event.setNext(isNext);
						event.setFirstRequest(isFirstRequest);
						event.setPicId(picId);
						EventManager.getDefault().post(event);
						isFirstRequest = false;
					}
				}
			}
		}, AttentionResponse.class);
	}

	@Override
	public void initData() {
		// The city string doubles as the title.
		titleBar.setTitle(city);
		
		ILoadingLayout left = listView.getLoadingLayoutProxy(true, false);
		left.setPullLabel("下拉显示上一页");
		left.setReleaseLabel("松开加载上一页");
		ILoadingLayout right = listView.getLoadingLayoutProxy(false, true);
		right.setPullLabel("上拉显示下一页");
		right.setReleaseLabel("松开加载下一页");
	}

}
