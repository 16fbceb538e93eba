/*
 * One page of a follow or fans list: curPage plus FocuseInfo entries, whose public isAttention
 * field is changed directly rather than through a setter.
 */
package com.seldelix.android.bridge.http.reponse.index;

import java.util.ArrayList;

/**
 * 关注/粉丝列表
 */
public class AttentionfanslistResult {
	private int curPage;
	private ArrayList<FocuseInfo> focuses;

	public AttentionfanslistResult() {
	}

	public int getCurPage() {
		return curPage;
	}

	public ArrayList<FocuseInfo> getFocuses() {
		return focuses;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setFocuses(ArrayList<FocuseInfo> focuses) {
		this.focuses = focuses;
	}
}
