/*
 * A tag name, a cover image string and an int subscription flag; setSubFlag is the only way to
 * change the flag, and it accepts any int.
 */
package com.seldelix.android.bridge.http.reponse.login.register;

/**
 * 一个推荐标签; subFlag 1 为已订阅
 */
public class TagsInfo {
	private String tag;
	private String cover1;
	private int subFlag;

	public TagsInfo() {
	}

	public String getTag() {
		return tag;
	}

	public String getCover1() {
		return cover1;
	}

	public int getSubFlag() {
		return subFlag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setCover1(String cover1) {
		this.cover1 = cover1;
	}

	public void setSubFlag(int subFlag) {
		this.subFlag = subFlag;
	}
}
