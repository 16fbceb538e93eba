/*
 * Parameters for command 6010 whose constructor fills both shooterId and userId from the current
 * user, so the two fields start out equal.
 */
package com.seldelix.android.bridge.http.request.personal;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

@HttpAnnotation(command = 6010)
public class Cmd6010Request {
	private int shooterId;
	private int userId;

	/**
	 * Both fields take the same value from a single bridge lookup; call setShooterId after
	 * construction to point the shooter id at a different value.
	 */
	public Cmd6010Request (){	
		UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
		userId = userInfoManager.getUserId();
		shooterId =userInfoManager.getUserId();
	}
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

}
