/*
 * Submits a verification code, with its accept key and use flag, to the server and publishes the
 * outcome on the event bus as a ComitAuthCodeCoverEvent. On code 100 the event carries the server
 * message and result, with success true. Other outcomes go through handlError, which posts success
 * false with the error code and the message held in sMsg. Each failure branch must therefore set
 * sMsg before calling it.
 */
package com.seldelix.android.biz.login;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.ComitAuthCodeCoverEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.login.ComitAuthResonse;
import com.seldelix.android.bridge.http.request.login.ComitAuthRequest;
import com.seldelix.android.bridge.log.L;

/**
 * 提交验证码业务类
 */
public class ComitAuthCodeBiz {

	public static final String TAG = ComitAuthCodeBiz.class.getSimpleName();
	private Context mContext;
	/**
	 * Shared between calls: it keeps the last failure message until another failure overwrites it.
	 */
	private String sMsg = "";

	public ComitAuthCodeBiz(Context context) {
		mContext = context;
	}

	/**
	 * 错误处理
	 */
	private void handlError(int errorCode) {
		ComitAuthCodeCoverEvent event = new ComitAuthCodeCoverEvent();
		event.setSuccess(false);
		event.setMsgStr(sMsg);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);
	}

	/**
	 * 提交验证码
	 */
	public void comitAuth(String mKey, String auCode, int type) {
		ComitAuthRequest request = new ComitAuthRequest();
		request.setAccept(mKey);
		request.setAuthCode(auCode);
		request.setUseFlag(type);
		((HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP")).performHttpRequest(
				TAG, request, new HttpListener<ComitAuthResonse>() {
					@Override
					public void onKDHttpRequestFailure(int code) {
						// sMsg is not set here, so a transport failure carries the message from an
						// earlier failure, or an empty string on the first one.
						handlError(code);
					}

					@Override
					public void onKDHttpRequestSuccess(ComitAuthResonse responseBean) {
						L.i(TAG, "onKDHttpRequestSuccess");
						if (responseBean == null) {
							// A fixed message is used because a null response has no message of
							// its own.
							sMsg = "请求异常，请联系客服";
							handlError(-1);
						} else if (responseBean.getCode() != 100) {
							sMsg = responseBean.getMsg();
							handlError(responseBean.getCode());
						} else {
							ComitAuthCodeCoverEvent event = new ComitAuthCodeCoverEvent();
							event.setSuccess(true);
							event.setMsgStr(responseBean.getMsg());
							event.setResult(responseBean.getResult());
							EventManager.getDefault().post(event);
						}
					}
				}, ComitAuthResonse.class);
	}
}
