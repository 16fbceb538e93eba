/*
 * code is kept as a String, so compare it with equals against "1" and the other codes, never with
 * ==.
 */
package com.seldelix.android.bridge.http.reponse.index;

/**
 * 照片的一个操作: code "1".."9", name 为显示的文字
 */
public class OprateItem {
	private String code;
	private String name;

	public OprateItem() {
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}
}
