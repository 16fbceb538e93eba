/*
 * Parameters for command 3088, built from a photo id passed to the constructor plus the current
 * user's id, which is looked up at construction.
 */
package com.seldelix.android.bridge.http.request.index;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

@HttpAnnotation(command = 3088)
public class CancelDayStarRequest {
	private int userId;
	private int photoId;
	
	/**
	 * Both fields can still be changed through their setters after construction, so a setter call
	 * replaces the constructor's value.
	 */
	public CancelDayStarRequest(int photoId){
		this.photoId=photoId;
		UserInfoManager userInfoManager=(UserInfoManager)BridgeFactory.getBridge("com.seldelix.android.USERINFO");
		userId=userInfoManager.getUserId();
	}

	public int getPhotoId() {
		return photoId;
	}

	public int getUserId() {
		return userId;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
