/*
 * Pairs the page number with that page's Comment objects; comments is null, not empty, until
 * setComments runs, so check it before iterating.
 */
package com.seldelix.android.bridge.http.reponse.index;

import java.util.ArrayList;

/**
 * 3040: 评论列表
 */
public class Cmd3040Result {
	private int curPage;
	private ArrayList<Comment> comments;

	public Cmd3040Result() {
	}

	public int getCurPage() {
		return curPage;
	}

	public ArrayList<Comment> getComments() {
		return comments;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}
}
