package com.seldelix.android.bridge.http.reponse.index;

/**
 * 关注/粉丝列表中的一个用户
 */
public class FocuseInfo {
	private int userId;
	private String nickname;
	private String avatar;
	private String addTimeDes;
	public boolean isAttention; // 关注状态: the screens toggle it; Jackson fills it from the key "isAttention" when the server sends one

	public FocuseInfo() {
	}

	public int getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAddTimeDes() {
		return addTimeDes;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAddTimeDes(String addTimeDes) {
		this.addTimeDes = addTimeDes;
	}
}
