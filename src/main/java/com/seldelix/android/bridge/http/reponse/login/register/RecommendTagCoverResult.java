/*
 * A page of recommended tags: curPage plus TagsInfo entries; tags is null until setTags runs, so
 * an unset page differs from an empty one.
 */
package com.seldelix.android.bridge.http.reponse.login.register;

import java.util.ArrayList;

/**
 * 推荐标签列表
 */
public class RecommendTagCoverResult {
	private int curPage;
	private ArrayList<TagsInfo> tags;

	public RecommendTagCoverResult() {
	}

	public int getCurPage() {
		return curPage;
	}

	public ArrayList<TagsInfo> getTags() {
		return tags;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setTags(ArrayList<TagsInfo> tags) {
		this.tags = tags;
	}
}
