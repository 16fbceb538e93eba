/*
 * Builds a report from a type, a photo id, a target user id and a reason, then adds the reporting
 * user's id from the USERINFO bridge.
 */
package com.seldelix.android.bridge.http.request.index;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

/**
 * 举报照片或用户. The user id is read from the current user here.
 */
@HttpAnnotation(command = 3095)
public class ReportRequest {
	private int userId;
	/**
	 * Stored as given; this class does not tie its value to which of photoId or toUserId is used.
	 */
	private int type;
	private int photoId;
	private int toUserId;
	/**
	 * May be null, and it is stored without any check.
	 */
	private String reason;

	public ReportRequest(int type, int photoId, int toUserId, String reason) {
		this.type = type;
		this.photoId = photoId;
		this.toUserId = toUserId;
		this.reason = reason;
		// The lookup runs once, after the other fields are set; the cast throws ClassCastException
		// if the bridge returns another type.
		UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
		userId = userInfoManager.getUserId();
	}

	public int getUserId() {
		return userId;
	}

	public int getType() {
		return type;
	}

	public int getPhotoId() {
		return photoId;
	}

	public int getToUserId() {
		return toUserId;
	}

	public String getReason() {
		return reason;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	public void setToUserId(int toUserId) {
		this.toUserId = toUserId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
