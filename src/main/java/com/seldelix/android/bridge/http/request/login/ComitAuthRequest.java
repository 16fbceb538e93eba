/*
 * Parameters for command 2031: accept and authCode strings, a useFlag, and the current user's id,
 * which is read from the user-info bridge when the object is constructed.
 */
package com.seldelix.android.bridge.http.request.login;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

@HttpAnnotation(command = 2031)
public class ComitAuthRequest {
	private String accept;
	private int userId;
	private int useFlag;
	private String authCode;

	public String getAccept() {
		return accept;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	/**
	 * useFlag can be written but has no getter here, and it stays 0 unless this setter is called.
	 */
	public void setUseFlag(int useFlag) {
		this.useFlag = useFlag;
	}
	/**
	 * This is the only place userId is assigned, because the class has no setter for it.
	 */
	public ComitAuthRequest (){
		UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory
				.getBridge("com.seldelix.android.USERINFO");
		userId = userInfoManager.getUserId();
	}
}
