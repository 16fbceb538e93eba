/*
 * Parameters for command 2030 with accept, useFlag and userId. Unlike ComitAuthRequest, the user
 * id is not prefilled, so it stays 0 until setUserId is called.
 */
package com.seldelix.android.bridge.http.request.login.register;

import com.seldelix.android.bridge.http.HttpAnnotation;

@HttpAnnotation(command = 2030)
public class AuthRequest {
	private String accept;
	private int useFlag;
	private int userId;

	public String getAccept() {
		return accept;
	}

	public int getUseFlag() {
		return useFlag;
	}

	public int getUserId() {
		return userId;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}

	public void setUseFlag(int useFlag) {
		this.useFlag = useFlag;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
