/*
 * Carries one image string, img1, which is null until setImg1 runs.
 */
package com.seldelix.android.bridge.http.reponse.login;

/**
 * 首页封面图片
 */
public class FirstPic {
	private String img1;

	public FirstPic() {
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}
}
