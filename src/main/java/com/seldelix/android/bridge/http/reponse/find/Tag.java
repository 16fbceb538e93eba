/*
 * Holds a bizName string and a tag string, each null until set and stored as given.
 */
package com.seldelix.android.bridge.http.reponse.find;

public class Tag {
	private String bizName;
	private String tag;

	public String getBizName() {
		return this.bizName;
	}

	public String getTag() {
		return this.tag;
	}

	public void setBizName(String bizName) {
		this.bizName = bizName;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	
}
