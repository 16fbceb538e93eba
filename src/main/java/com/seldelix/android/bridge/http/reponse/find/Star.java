/*
 * Plain holder of five strings and two ints, each reached through a matching getter and setter
 * with no validation. Strings read null and ints read 0 until set.
 */
package com.seldelix.android.bridge.http.reponse.find;

public class Star {
	private String avatar;
	private String bizName;
	private String img;
	private String nickname;
	private int photoId;
	private String pubDateDes;
	/**
	 * The uesrId spelling carries into getUesrId and setUesrId, so any code or mapping keyed on
	 * property names sees uesrId.
	 */
	private int uesrId;

	public String getAvatar() {
		return this.avatar;
	}

	public String getBizName() {
		return this.bizName;
	}

	public String getImg() {
		return this.img;
	}

	public String getNickname() {
		return this.nickname;
	}

	public int getPhotoId() {
		return this.photoId;
	}

	public String getPubDateDes() {
		return this.pubDateDes;
	}

	public int getUesrId() {
		return this.uesrId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	public void setPubDateDes(String pubDateDes) {
		this.pubDateDes = pubDateDes;
	}

	public void setUesrId(int uesrId) {
		this.uesrId = uesrId;
	}

}
