/*
 * Wraps the list of FirstPic slides, kept by reference as given and null until setSlides is
 * called.
 */
package com.seldelix.android.bridge.http.reponse.login;

import java.util.ArrayList;

/**
 * 首页封面返回对象
 */
public class FirstCoverResult {
	private ArrayList<FirstPic> slides;

	public ArrayList<FirstPic> getSlides() {
		return slides;
	}

	public void setSlides(ArrayList<FirstPic> slides) {
		this.slides = slides;
	}

}
