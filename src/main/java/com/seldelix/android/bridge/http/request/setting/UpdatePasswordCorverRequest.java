/*
 * Request for command 6060 holding the old password, the new one and a confirmation copy as three
 * strings, all null until set.
 */
package com.seldelix.android.bridge.http.request.setting;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 修改密码; the user is the token's.
 */
@HttpAnnotation(command = 6060)
public class UpdatePasswordCorverRequest {
	private String oldPassword;
	private String newPassword;
	/**
	 * This class does not compare it with newPassword; both are stored and returned exactly as
	 * given.
	 */
	private String cfmPassword;

	public UpdatePasswordCorverRequest() {
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public String getCfmPassword() {
		return cfmPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setCfmPassword(String cfmPassword) {
		this.cfmPassword = cfmPassword;
	}
}
