/*
 * Parameters for command 3050: a shooter id that the caller must set, and the requesting user's
 * id, which is prefilled from the user-info bridge but can be replaced through setUserId.
 */
package com.seldelix.android.bridge.http.request.index;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

@HttpAnnotation(command = 3050)
public class AttentionUserlistRequest {
	private int shooterId;
	private int userId;
	public int getShooterId() {
		return shooterId;
	}
	public int getUserId() {
		return userId;
	}
	public void setShooterId(int shooterId) {
		this.shooterId = shooterId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * The bridge lookup runs on every construction, and a setUserId call made afterwards
	 * overwrites the prefilled value.
	 */
	public AttentionUserlistRequest (){
		UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory
				.getBridge("com.seldelix.android.USERINFO");
		userId = userInfoManager.getUserId();
	}

}
