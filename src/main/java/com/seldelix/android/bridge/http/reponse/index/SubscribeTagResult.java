/*
 * Holds a page of tags: the current page number and a list of SubscribeTags, both stored as given;
 * curPage reads as 0 and tags as null until set.
 */
package com.seldelix.android.bridge.http.reponse.index;

import java.util.ArrayList;

public class SubscribeTagResult {

	private int curPage; // - 当前页
	private ArrayList<SubscribeTags> tags;

	public int getCurPage() {
		return curPage;
	}

	public ArrayList<SubscribeTags> getTags() {
		return tags;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setTags(ArrayList<SubscribeTags> tags) {
		this.tags = tags;
	}

}
