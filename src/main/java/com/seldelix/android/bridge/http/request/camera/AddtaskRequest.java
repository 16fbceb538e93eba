/*
 * Holds the parameters for command 8051: a size that stays 0 until setSize is called, plus the
 * user id captured when the object is built.
 */
package com.seldelix.android.bridge.http.request.camera;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

@HttpAnnotation(command = 8051)
public class AddtaskRequest {
	private int userId;
	private int size=0;
	
	
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * The user id is read once here, so a later change in what the user-info manager reports does
	 * not reach an existing instance.
	 */
	public AddtaskRequest(){
		UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory
				.getBridge("com.seldelix.android.USERINFO");
		userId = userInfoManager.getUserId();
	}

}
