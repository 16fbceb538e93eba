/*
 * Holds a page of WeChatMessage entries alongside group fields: an id, a name, a user count and a
 * join flag, plus the current page number. Every field is a plain property set without checks or
 * conversion; the ints read as 0 and groupName and messages as null until their setters run, and
 * the message list is kept by reference as passed in.
 */
package com.seldelix.android.bridge.http.reponse.message;

import java.util.ArrayList;

//7060
public class Cmd7060Result {
	private int curPage;
	private int groupId;
	private String groupName;
	private int groupUsers;
	private int joinFlag;
	private ArrayList<WeChatMessage> messages;

	public int getCurPage() {
		return curPage;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getGroupUsers() {
		return groupUsers;
	}

	public int getJoinFlag() {
		return joinFlag;
	}

	public ArrayList<WeChatMessage> getMessages() {
		return messages;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupUsers(int groupUsers) {
		this.groupUsers = groupUsers;
	}

	public void setJoinFlag(int joinFlag) {
		this.joinFlag = joinFlag;
	}

	public void setMessages(ArrayList<WeChatMessage> messages) {
		this.messages = messages;
	}

}
