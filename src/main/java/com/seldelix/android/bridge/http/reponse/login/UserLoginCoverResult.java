/*
 * The logged-in user's profile and session data as plain fields; because the object is saved as
 * JSON, renaming a field or accessor can change the stored key that later reads depend on.
 */
package com.seldelix.android.bridge.http.reponse.login;

/**
 * 登录结果; stored as JSON by UserInfoManager. authFlag 0 means the user may enter the app.
 */
public class UserLoginCoverResult {
	private int userId;
	private String token;
	/**
	 * An int read by callers; nothing here restricts it, so an unknown value passes through
	 * unchanged.
	 */
	private int authFlag;
	private String nickname;
	private String avatar;
	private String intro;
	/**
	 * email and mobile are independent strings, and either may be null when never set.
	 */
	private String email;
	private String mobile;

	public UserLoginCoverResult() {
	}

	public int getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public int getAuthFlag() {
		return authFlag;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getIntro() {
		return intro;
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAuthFlag(int authFlag) {
		this.authFlag = authFlag;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
