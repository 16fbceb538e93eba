/*
 * Holds one page of Task items with its page number; curPage reads 0 and activities null until
 * set.
 */
package com.seldelix.android.bridge.http.reponse.reward;

import java.util.ArrayList;

/**
 * 5010: 赏金任务或小站列表
 */
public class Cmd5010Result {
	private int curPage;
	/**
	 * Stored and returned as the same list object, not a copy.
	 */
	private ArrayList<Task> activities;

	public Cmd5010Result() {
	}

	public int getCurPage() {
		return curPage;
	}

	public ArrayList<Task> getActivities() {
		return activities;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setActivities(ArrayList<Task> activities) {
		this.activities = activities;
	}
}
