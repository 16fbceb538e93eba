/*
 * Fetches the cover shown on first launch and publishes it on the event bus as a FirstCoverEvent.
 * getFirsrCover sends a FirstCoverRequest through the HTTP bridge and returns at once. Code 100
 * posts an event with success true and the response result. A transport failure, a null response
 * or any other code goes through handlError, which posts success false with the error code.
 */
package com.seldelix.android.biz.login;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.FirstCoverEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.login.FirstCoverResponse;
import com.seldelix.android.bridge.http.request.login.FirstCoverRequest;

/**
 * 第一次启动 获取封面 业务类
 */
public class FirstCoverBiz {

	public static final String TAG = FirstCoverBiz.class.getSimpleName();
	private Context mContext;

	public FirstCoverBiz(Context context) {
		mContext = context;
	}

	/**
	 * 仅做错误处理
	 */
	private void handlError(int errorCode) {
		FirstCoverEvent event = new FirstCoverEvent();
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);
	}

	/**
	 * 获取封面信息
	 */
	public void getFirsrCover() {
		FirstCoverRequest request = new FirstCoverRequest();
		((HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP")).performHttpRequest(
				TAG, request, new HttpListener<FirstCoverResponse>() {
					@Override
					public void onKDHttpRequestFailure(int code) {
						handlError(code);
					}

					@Override
					public void onKDHttpRequestSuccess(
							FirstCoverResponse responseBean) {
						if (responseBean == null) {
							// A null response is reported as -1, so subscribers still get an event
							// rather than none.
							handlError(-1);
						} else if (responseBean.getCode() != 100) {
							handlError(responseBean.getCode());
						} else {
							FirstCoverEvent event = new FirstCoverEvent();
							event.setSuccess(true);
							// The result is passed on as returned, without a null check.
							event.setResult(responseBean.getResult());
							EventManager.getDefault().post(event);
						}
					}
				}, FirstCoverResponse.class);
	}
}
