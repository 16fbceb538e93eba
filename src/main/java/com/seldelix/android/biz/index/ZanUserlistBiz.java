/*
 * Loads pages of the user list for a photo and publishes each result on the event bus as a
 * ZanUserlistEvent. getZanUserList asks for page 1 on a refresh, or for the page after nowPage
 * when loading more. On success, nowPage takes the page number the server returns. Every failure,
 * whether a transport failure, a null response or a code other than 100, goes through handlError
 * as an event with success false.
 */
package com.seldelix.android.biz.index;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.index.ZanUserlistEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.index.ZanUserlistResponse;
import com.seldelix.android.bridge.http.request.index.ZanUserlistRequest;
import com.seldelix.android.bridge.log.L;

public class ZanUserlistBiz {

	public static final String TAG = ZanUserlistBiz.class.getSimpleName();
	private Context mContext;

	private int nowPage = 1; // 当前已经加载第几页了，用于无限加载

	public ZanUserlistBiz(Context context) {
		mContext = context;
	}

	/***
	 * 错误处理
	 */
	private void handlError(int errorCode) {
		ZanUserlistEvent event = new ZanUserlistEvent();
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);
	}

	/**
	 * 获取用户列表
	 */
	public void getZanUserList(int photoId, final boolean isNext) {
		ZanUserlistRequest request = new ZanUserlistRequest();

		// 如果上拉加载，则取已加载页数加一
		if (isNext) {
			// With nowPage at 3, loading more asks for page 4. nowPage changes only once a
			// successful response arrives, so a failed load asks for the same page again.
			request.setCurPage(nowPage + 1);
		} else {
			request.setCurPage(1);
		}
		
		request.setPhotoId(photoId);
		((HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP")).performHttpRequest(
				TAG, request, new HttpListener<ZanUserlistResponse>() {
					@Override
					public void onKDHttpRequestFailure(int code) {
						handlError(code);
					}

					@Override
					public void onKDHttpRequestSuccess(
							ZanUserlistResponse responseBean) {
						L.i(TAG, "onKDHttpRequestSuccess");
						if (responseBean == null) {
							// -1 marks a null response, apart from codes the server sends.
							handlError(-1);
						} else if (responseBean.getCode() != 100) {
							handlError(responseBean.getCode());
						} else {

							if (responseBean.getResult() != null) {
								// Taken from the server rather than from the page that was
								// requested. A refresh therefore resets nowPage to whatever page
								// the server reports, normally 1.
								nowPage = responseBean.getResult().getCurPage();
							}

							ZanUserlistEvent event = new ZanUserlistEvent();
							event.setSuccess(true);
							event.setResult(responseBean.getResult());
							// Subscribers use this flag to tell whether to append the result or
							// replace the list.
							event.setNext(isNext);
							EventManager.getDefault().post(event);

						}
					}
				}, ZanUserlistResponse.class);
	}

}
