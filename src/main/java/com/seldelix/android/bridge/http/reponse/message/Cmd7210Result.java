/*
 * Holds four int values named events, groups, newses and notices; each is a plain property with no
 * range check, so it reads as 0 unless its setter has been called, and negative values are
 * accepted as given.
 */
package com.seldelix.android.bridge.http.reponse.message;

//7210
public class Cmd7210Result {
	private int events;
	private int groups;
	private int newses;
	private int notices;

	public int getEvents() {
		return events;
	}

	public int getGroups() {
		return groups;
	}

	public int getNewses() {
		return newses;
	}

	public int getNotices() {
		return notices;
	}

	public void setEvents(int events) {
		this.events = events;
	}

	public void setGroups(int groups) {
		this.groups = groups;
	}

	public void setNewses(int newses) {
		this.newses = newses;
	}

	public void setNotices(int notices) {
		this.notices = notices;
	}

}
