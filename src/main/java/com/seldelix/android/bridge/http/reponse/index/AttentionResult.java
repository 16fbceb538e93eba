/*
 * Holds one page of an attention list: the current page number, the list of AttentionPhotos
 * entries, an AttentionPush object and a total row count. Each field is a plain property with no
 * checks, so the ints read as 0 and the object fields as null until their setters run.
 */
package com.seldelix.android.bridge.http.reponse.index;

import java.util.ArrayList;

public class AttentionResult {
	private int curPage; // - 当前页
	private ArrayList<AttentionPhotos> photos; // - 照片列表
	private AttentionPush push;// - 推送消息
	private int totalRows;// 行数

	public int getCurPage() {
		return curPage;
	}

	public ArrayList<AttentionPhotos> getPhotos() {
		return photos;
	}

	public AttentionPush getPush() {
		return push;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setPhotos(ArrayList<AttentionPhotos> photos) {
		this.photos = photos;
	}

	public void setPush(AttentionPush push) {
		this.push = push;
	}

	public void setTotalRows(int totalRows) {
		this.totalRows = totalRows;
	}

}
