/*
 * Submits a caller-built RegisterPerfectInfoRequest over the HTTP bridge and posts the outcome as
 * a RegisterPerfectInfoCoverEvent on the default event bus. The listener stores a message in sMsg
 * before calling handlError, so failure events carry a message string as well as an error code,
 * and success events carry the server's message. This follows the same flow as the auth-code
 * request.
 */
package com.seldelix.android.biz.login.register;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.register.RegisterPerfectInfoCoverEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.login.register.RegisterPerfectInfoCoverResponse;
import com.seldelix.android.bridge.http.request.login.register.RegisterPerfectInfoRequest;
import com.seldelix.android.bridge.log.L;

public class RegisterPerfectInfoCoverBiz {

	private Context mContext;

	public static final String TAG = RegisterPerfectInfoCoverBiz.class
			.getSimpleName();

	public RegisterPerfectInfoCoverBiz(Context context) {
		mContext = context;
	}

	/**
	 * Read by handlError when it builds a failure event. A transport failure does not reset it, so
	 * that event carries the message stored by the previous failed response, if there was one.
	 */
	private String sMsg = "";

	/***
	 * <p>
	 * Title: handlError
	 * </p>
	 * <p>
	 * Description:处理错误消息
	 * </p>
	 * @param errorCode
	 *            错误码
	 */
	private void handlError(int errorCode) {
		RegisterPerfectInfoCoverEvent event = new RegisterPerfectInfoCoverEvent();
		event.setSuccess(false);
		event.setErrorCode(errorCode);
		event.setMsgStr(sMsg);
		EventManager.getDefault().post(event);

	}

	/**
	 * <p>
	 * Title: getRegisterPerfectInfoCover
	 * </p>
	 * <p>
	 * Description: 注册完善信息蒙层
	 * </p>
	 * @param request
	 *            请求对象
	 */
	public void getRegisterPerfectInfoCover(
			RegisterPerfectInfoRequest request) {
		HttpManager manager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
		manager.performHttpRequest(TAG, request,
				new HttpListener<RegisterPerfectInfoCoverResponse>() {

					@Override
					public void onKDHttpRequestFailure(int error) {
						handlError(error);
					}

					@Override
					public void onKDHttpRequestSuccess(
							RegisterPerfectInfoCoverResponse result) {
						L.i(TAG, "onKDHttpRequestSuccess");
						// A null body becomes code -1 with a fixed message. A non-100 code keeps
						// the server's code and message, e.g. code 300 posts errorCode 300 with
						// the message sent in that response.
						if (result == null) {
							sMsg = "请求异常，请联系客服";
							handlError(-1);
						} else {

							int code = result.getCode();
							switch (code) {
							case 100:
								RegisterPerfectInfoCoverEvent event = new RegisterPerfectInfoCoverEvent();
								event.setSuccess(true);
								event.setResult(result.getResult());
								event.setMsgStr(result.getMsg());
								EventManager.getDefault().post(event);
								break;
							default:
								sMsg = result.getMsg();
								handlError(result.getCode());
								break;
							}
						}
					}

				}, RegisterPerfectInfoCoverResponse.class);
	}
}
