/*
 * Holds a current page number and a list of ChatGroupSession entries; both are plain properties
 * with no checks, curPage reading as 0 and sessions as null until set.
 */
package com.seldelix.android.bridge.http.reponse.message;

import java.util.ArrayList;

//7010
public class Cmd7010Result {

	private int curPage;
	private ArrayList<ChatGroupSession> sessions;

	public int getCurPage() {
		return curPage;
	}

	public ArrayList<ChatGroupSession> getSessions() {
		return sessions;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setSessions(ArrayList<ChatGroupSession> sessions) {
		this.sessions = sessions;
	}

}
