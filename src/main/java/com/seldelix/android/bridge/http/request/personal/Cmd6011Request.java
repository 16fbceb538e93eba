/*
 * Parameters for command 6011: a nickname stored in a decorated form, and the current user's id
 * captured at construction.
 */
package com.seldelix.android.bridge.http.request.personal;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

@HttpAnnotation(command = 6011)
public class Cmd6011Request {
	private String nickname;
	private int userId;

	public String getNickname() {
		return nickname;
	}

	public int getUserId() {
		return userId;
	}

	public void setNickname(String name) {
		this.nickname = "@" + name +" ";
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public Cmd6011Request() {
		UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory
				.getBridge("com.seldelix.android.USERINFO");
		userId = userInfoManager.getUserId();
	}

}
