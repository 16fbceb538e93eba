/*
 * Requests the auth-code cover data over the HTTP bridge and reports the result as an
 * AuthCodeCoverEvent on the default event bus. Callers get the result only by subscribing to that
 * event, since nothing is returned. The caller builds the AuthRequest and getAuthCover sends it.
 * Its listener turns each outcome into either a success event or a call to handlError, which reads
 * the message last stored in sMsg.
 */
package com.seldelix.android.biz.login.register;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.register.AuthCodeCoverEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.login.register.AuthCodeCoverResonse;
import com.seldelix.android.bridge.http.request.login.register.AuthRequest;
import com.seldelix.android.bridge.log.L;

public class AuthCodeCoverBiz {

	private Context mContext;

	public static final String TAG = AuthCodeCoverBiz.class.getSimpleName();

	public AuthCodeCoverBiz(Context context) {
		mContext = context;
	}

	/**
	 * Message carried by the next failure event. The listener sets it just before calling
	 * handlError. A transport failure does not set it, so that failure event repeats whatever
	 * message was stored last.
	 */
	private String sMsg = "";

	/***
	 * <p>Title: handlError</p>
	 * <p>Description:处理错误消息 </p>
	 * @param errorCode 错误码
	 */
	private void handlError(int errorCode) {
		AuthCodeCoverEvent event = new AuthCodeCoverEvent();
		event.setSuccess(false);
		event.setMsgStr(sMsg);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);

	}

	/**
	 * <p>Title: getAuthCover</p>
	 * <p>Description: 获取验证码蒙层</p>
	 * @param request
	 */
	public void getAuthCover(AuthRequest request) {
		HttpManager manager = (HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP");
		manager.performHttpRequest(TAG, request,
				new HttpListener<AuthCodeCoverResonse>() {

					@Override
					public void onKDHttpRequestFailure(int error) {
						handlError(error);
					}

					@Override
					public void onKDHttpRequestSuccess(
							AuthCodeCoverResonse result) {
						L.i(TAG, "onKDHttpRequestSuccess");
						// A null body is still reported, as error code -1 with a fixed message, so
						// subscribers get an event for this case too.
						if (result == null) {
							sMsg = "请求异常，请联系客服";
							handlError(-1);
						} else {

							int code = result.getCode();
							switch (code) {
							// Code 100 is the only value treated as success, and its event also
							// carries the server message. Any other code, e.g. 200, is passed on
							// as the event's error code together with the server's message.
							case 100:
								AuthCodeCoverEvent event = new AuthCodeCoverEvent();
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

				}, AuthCodeCoverResonse.class);
	}
}
