/*
 * Carries the single bgImg string through a plain getter and setter, and it is null by default.
 */
package com.seldelix.android.bridge.http.reponse.personal;

/**
 * 6050: 新的背景图地址
 */
public class Cmd6050Result {
	private String bgImg;

	public Cmd6050Result() {
	}

	public String getBgImg() {
		return bgImg;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}
}
