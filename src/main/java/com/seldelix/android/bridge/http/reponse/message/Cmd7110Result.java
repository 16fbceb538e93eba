/*
 * Pairs the page number with that page's PrivateSession list; the list is null until setSessions
 * runs and is returned without copying.
 */
package com.seldelix.android.bridge.http.reponse.message;

import java.util.ArrayList;

/**
 * 7110: 私信会话列表, one page of my private chat sessions.
 */
public class Cmd7110Result {
	private int curPage;
	private ArrayList<PrivateSession> sessions;

	public Cmd7110Result() {
	}

	public int getCurPage() {
		return curPage;
	}

	public ArrayList<PrivateSession> getSessions() {
		return sessions;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setSessions(ArrayList<PrivateSession> sessions) {
		this.sessions = sessions;
	}
}
