/*
 * Holds one page of a personal photo feed: the page number and a list of AttentionPhotos items,
 * each set and read through plain accessors.
 */
package com.seldelix.android.bridge.http.reponse.personal;

import java.util.ArrayList;

import com.seldelix.android.bridge.http.reponse.index.AttentionPhotos;

/**
 * 6021: 个人主页照片流
 */
public class Cmd6021Result {
	private int curPage;
	/**
	 * Null until setPhotos runs, and the getter returns this same list object rather than a copy.
	 */
	private ArrayList<AttentionPhotos> photos;

	public Cmd6021Result() {
	}

	public int getCurPage() {
		return curPage;
	}

	public ArrayList<AttentionPhotos> getPhotos() {
		return photos;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setPhotos(ArrayList<AttentionPhotos> photos) {
		this.photos = photos;
	}
}
