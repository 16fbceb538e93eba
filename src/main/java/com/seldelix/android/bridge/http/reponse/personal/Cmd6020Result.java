/*
 * One page of the profile photo grid: curPage plus a Photo list, which is null until setPhotos
 * runs.
 */
package com.seldelix.android.bridge.http.reponse.personal;

import java.util.ArrayList;

/**
 * 6020: 个人主页照片格子
 */
public class Cmd6020Result {
	private int curPage;
	private ArrayList<Photo> photos;

	public Cmd6020Result() {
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
