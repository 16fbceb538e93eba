/*
 * Holds one page of Photo items from this package with its page number, the same shape as
 * Cmd5030Result and Cmd5050Result.
 */
package com.seldelix.android.bridge.http.reponse.reward;

import java.util.ArrayList;

/**
 * 5040: 任务照片列表
 */
public class Cmd5040Result {
	private int curPage;
	/**
	 * Null until set, and returned by reference.
	 */
	private ArrayList<Photo> photos;

	public Cmd5040Result() {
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
