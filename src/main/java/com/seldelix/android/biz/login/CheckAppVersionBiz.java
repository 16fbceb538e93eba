/*
 * Asks the server for app version information and publishes the answer on the event bus as an
 * AppVersionEvent. getAppVersionCover sends a CheckVersionRequest through the HTTP bridge. Code
 * 100 yields an event with success true that carries the response result. A transport failure, a
 * null response or any other code goes through handlError, which posts an event with success false
 * and the error code. Subscribers tell the two apart by the success flag, not by separate event
 * types.
 */
package com.seldelix.android.biz.login;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.AppVersionEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.login.AppVersionResponse;
import com.seldelix.android.bridge.http.request.login.CheckVersionRequest;

/**
 * 检测应用版本更新业务类
 */
public class CheckAppVersionBiz {

	public static final String TAG = CheckAppVersionBiz.class.getSimpleName();
	private Context mContext;

	public CheckAppVersionBiz(Context context) {
		mContext = context;
	}

	/**
	 * 仅做错误处理
	 */
	private void handlError(int errorCode) {
		AppVersionEvent event = new AppVersionEvent();
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);
	}

	/**
	 * 获取检测信息
	 */
	public void getAppVersionCover() {
		CheckVersionRequest request = new CheckVersionRequest();
		((HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP")).performHttpRequest(
				TAG, request, new HttpListener<AppVersionResponse>() {
					@Override
					public void onKDHttpRequestFailure(int code) {
						handlError(code);
					}

					@Override
					public void onKDHttpRequestSuccess(
							AppVersionResponse responseBean) {
						if (responseBean == null) {
							// -1 stands for a null response, distinct from server codes.
							handlError(-1);
						} else if (responseBean.getCode() != 100) {
							handlError(responseBean.getCode());
						} else {
							AppVersionEvent event = new AppVersionEvent();
							event.setSuccess(true);
							event.setResult(responseBean.getResult());
							EventManager.getDefault().post(event);
						}
					}
				}, AppVersionResponse.class);
	}
}
