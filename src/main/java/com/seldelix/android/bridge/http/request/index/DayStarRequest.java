package com.seldelix.android.bridge.http.request.index;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

/**
 * 推荐为每日之星. Takes the photo id up front; the user id is read from the current user here.
 */
@HttpAnnotation(command = 3089)
public class DayStarRequest {
	private int userId;
	private int photoId;

	public DayStarRequest(int photoId) {
		this.photoId = photoId;
		UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
		userId = userInfoManager.getUserId();
	}

	public int getUserId() {
		return userId;
	}

	public int getPhotoId() {
		return photoId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}
}
