/*
 * Logs a user in with a name and password, and publishes the outcome on the event bus as a
 * UserloginCoverEvent. Codes 100 and 101 share one branch. Code 100 stores the result in the
 * user-info bridge and posts success true; code 101 posts success false with error code 101. Both
 * carry the response result. A transport failure, a null response or any other code goes through
 * handlError, which posts success false with the code and the message in sMsg.
 */
package com.seldelix.android.biz.login;

import android.content.Context;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.eventbus.EventManager;
import com.seldelix.android.bridge.eventbus.events.login.UserloginCoverEvent;
import com.seldelix.android.bridge.http.HttpListener;
import com.seldelix.android.bridge.http.HttpManager;
import com.seldelix.android.bridge.http.reponse.login.UserLoginCoverResponse;
import com.seldelix.android.bridge.http.request.login.UserLoginCoverRequest;
import com.seldelix.android.bridge.log.L;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

/**
 * 用户登录业务类
 */
public class UserLoginBiz {

	public static final String TAG = UserLoginBiz.class.getSimpleName();
	private Context mContext;
	/**
	 * Set by each failure branch before handlError reads it; a transport failure leaves it at its
	 * previous value.
	 */
	private String sMsg = "";

	public UserLoginBiz(Context context) {
		mContext = context;
	}

	/**
	 * 错误处理
	 */
	private void handlError(int errorCode) {
		UserloginCoverEvent event = new UserloginCoverEvent();
		event.setSuccess(false);
		event.setMsgStr(sMsg);
		event.setErrorCode(errorCode);
		EventManager.getDefault().post(event);
	}

	/**
	 * 获取登录信息
	 */
	public void getLoginCover(String kpuname, String kppwd) {
		UserLoginCoverRequest request = new UserLoginCoverRequest();
		request.setKpuname(kpuname);
		request.setKppwd(kppwd);
		((HttpManager) BridgeFactory.getBridge("com.seldelix.android.HTTP")).performHttpRequest(
				TAG, request, new HttpListener<UserLoginCoverResponse>() {
					@Override
					public void onKDHttpRequestFailure(int code) {
						handlError(code);
					}

					@Override
					public void onKDHttpRequestSuccess(UserLoginCoverResponse responseBean) {
						L.i(TAG, "onKDHttpRequestSuccess");
						if (responseBean == null) {
							sMsg = "请求异常，请联系客服";
							handlError(-1);
						} else if (responseBean.getCode() != 100&&responseBean.getCode() != 101) {
							sMsg = responseBean.getMsg();
							handlError(responseBean.getCode());
						} else {
							UserloginCoverEvent event = new UserloginCoverEvent();
							if(responseBean.getCode() == 100){
								((UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO")).setUserLoginCoverResult(responseBean.getResult());
								event.setSuccess(true);
							}else if(responseBean.getCode() == 101){
								// Code 101 is not routed through handlError, so its event carries
								// the result but no message.
								event.setSuccess(false);
								event.setErrorCode(101);
							}
							event.setResult(responseBean.getResult());
							EventManager.getDefault().post(event);
						}
					}
				}, UserLoginCoverResponse.class);
	}
}
