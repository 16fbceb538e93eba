/*
 * Holds one page of liked photos as Photo items from the personal package, not the reward one,
 * together with the page number.
 */
package com.seldelix.android.bridge.http.reponse.setting;

import java.util.ArrayList;

import com.seldelix.android.bridge.http.reponse.personal.Photo;

/**
 * 我赞过的照片
 */
public class ZanphtosResult {
	private int curPage;
	/**
	 * Null until set, and stored and returned by reference.
	 */
	private ArrayList<Photo> photos;

	public ZanphtosResult() {
	}

	public int getCurPage() {
		return curPage;
	}

	public ArrayList<Photo> getPhotos() {
		return photos;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setPhotos(ArrayList<Photo> photos) {
		this.photos = photos;
	}
}
