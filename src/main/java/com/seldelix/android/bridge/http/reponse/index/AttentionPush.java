/*
 * A home-page push entry with display text, an image and a bizFlag and bindId pair; plain getters
 * and setters with no validation.
 */
package com.seldelix.android.bridge.http.reponse.index;

/**
 * 首页推送消息; bizFlag 1 用户, 2 标签, 3/4 任务, bindId 为对应的 id
 */
public class AttentionPush {
	private String bizName;
	private String title;
	private String intro;
	private String img;
	/**
	 * Stored exactly as given, so a value outside the documented set is kept unchanged; bindId is
	 * read in the light of this flag, so set the two together.
	 */
	private int bizFlag;
	private int bindId;

	public AttentionPush() {
	}

	public String getBizName() {
		return bizName;
	}

	public String getTitle() {
		return title;
	}

	public String getIntro() {
		return intro;
	}

	public String getImg() {
		return img;
	}

	public int getBizFlag() {
		return bizFlag;
	}

	public int getBindId() {
		return bindId;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setBizFlag(int bizFlag) {
		this.bizFlag = bizFlag;
	}

	public void setBindId(int bindId) {
		this.bindId = bindId;
	}
}
