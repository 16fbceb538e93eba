/*
 * Builds a praise request from a photo id and a type, and adds the current user's id at
 * construction time.
 */
package com.seldelix.android.bridge.http.request.index;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

/**
 * 赞一张照片. Takes the photo id up front; the user id is read from the current user here.
 */
@HttpAnnotation(command = 3051)
public class PraiseRequest {
	private int userId;
	private int photoId;
	/**
	 * type is passed through as given; nothing here limits its values.
	 */
	private int type;

	public PraiseRequest(int photoId, int type) {
		this.photoId = photoId;
		this.type = type;
		// The id is read once from the USERINFO bridge, so a request built before the user changes
		// keeps the earlier id.
		UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
		userId = userInfoManager.getUserId();
	}

	public int getUserId() {
		return userId;
	}

	public int getPhotoId() {
		return photoId;
	}

	public int getType() {
		return type;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
