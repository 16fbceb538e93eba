/*
 * Sends a mobile number and verification code as a RegisterRequest over the HTTP bridge and posts
 * the outcome as a RegisterCoverEvent on the default event bus. Callers get the result only by
 * subscribing to that event. Failures go through handlError, which carries an error code but no
 * message.
 */
package com.seldelix.android.biz.login.register;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.register.RegisterCoverEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.login.register.RegisterCoverResponse;
import com.seldelix.android.bridge.http.request.login.register.RegisterRequest;
import com.seldelix.android.bridge.log.L;

public class RegisterCoverBiz {
	
	private Context mContext;
	
	public static final String TAG = RegisterCoverBiz.class.getSimpleName();
	
	public RegisterCoverBiz(Context context) {
		mContext = context;
	}
	
	/**
	 * The error code reaching here is either the transport's own code, -1 for a null body, or the
	 * server's code when it is not 100.
	 */
	private void handlError(int errorCode) {
		RegisterCoverEvent event = new RegisterCoverEvent();
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);
	}
	
	/***
	 * <p>Title: getRegisterCover</p>
	 * <p>Description: 获取注册蒙层</p>
	 * @param mobile 手机号
	 * @param scode 验证码
	 */
	public void getRegisterCover(final String mobile, final String scode) {
		RegisterRequest request = new RegisterRequest();
		request.setMobile(mobile);
		request.setScode(scode);
		HttpManager manager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
		manager.performHttpRequest(TAG, request,
				new HttpListener<RegisterCoverResponse>() {

					@Override
					public void onKDHttpRequestFailure(int error) {
						handlError(error);
					}

					@Override
					public void onKDHttpRequestSuccess(RegisterCoverResponse result) {
						L.i(TAG, "onKDHttpRequestSuccess");
						if (result == null) {
							handlError(-1);
						} else {
							// Only code 100 counts as success, and the response's result object is
							// attached to the success event for subscribers.
							if (result.getCode() == 100) {
								RegisterCoverEvent event = new RegisterCoverEvent();
								event.setSuccess(true);
								event.setResult(result.getResult());
								EventManager.getDefault().post(event);
							} else {
								handlError(result.getCode());
							}
						}
					}

				}, RegisterCoverResponse.class);
	}
}
