/*
 * Builds a cancel request whose userId comes from the current user at construction time, alongside
 * the accept string and useFlag passed in.
 */
package com.seldelix.android.bridge.http.request.index;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

/**
 * 取消评选. The callers pass ("", photoId), so useFlag carries the photo id.
 */
@HttpAnnotation(command = 3093)
public class CancelSelectionRequest {
	private int userId;
	private String accept;
	private int useFlag;

	public CancelSelectionRequest(String accept, int useFlag) {
		this.accept = accept;
		this.useFlag = useFlag;
		// The lookup runs once, so later changes of the current user do not reach this object
		// unless setUserId is called; the cast throws ClassCastException if the bridge returns
		// another type.
		UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
		userId = userInfoManager.getUserId();
	}

	public int getUserId() {
		return userId;
	}

	public String getAccept() {
		return accept;
	}

	public int getUseFlag() {
		return useFlag;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}

	public void setUseFlag(int useFlag) {
		this.useFlag = useFlag;
	}
}
