/*
 * Profile header data for a user: identity, share link, intro and background image, three counters
 * and a focusFlag, all stored as plain fields with getters and setters.
 */
package com.seldelix.android.bridge.http.reponse.personal;

/**
 * 6010: 个人主页头部
 */
public class Cmd6010Result {
	private int userId;
	private String nickname;
	private String avatar;
	private String shareUrl;
	private String intro;
	private String bgImg;
	/**
	 * photos, focus and fans are counts held as ints; nothing here recomputes them, so they change
	 * only when a setter runs or a new result replaces this one.
	 */
	private int photos;
	private int focus;
	private int fans;
	/**
	 * focusFlag is an int, not a boolean, and this class gives no meaning to its values, so
	 * compare it against the values callers expect.
	 */
	private int focusFlag;

	public Cmd6010Result() {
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

	public String getShareUrl() {
		return shareUrl;
	}

	public String getIntro() {
		return intro;
	}

	public String getBgImg() {
		return bgImg;
	}

	public int getPhotos() {
		return photos;
	}

	public int getFocus() {
		return focus;
	}

	public int getFans() {
		return fans;
	}

	public int getFocusFlag() {
		return focusFlag;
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

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}

	public void setPhotos(int photos) {
		this.photos = photos;
	}

	public void setFocus(int focus) {
		this.focus = focus;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}

	public void setFocusFlag(int focusFlag) {
		this.focusFlag = focusFlag;
	}
}
