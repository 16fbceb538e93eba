/*
 * Holds a FindResult plus a boolean next flag in one event object, filled through the setters and
 * read back through the getters.
 */
package com.seldelix.android.bridge.eventbus.events.event;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.find.FindResult;

public class FindEvent extends EventBase {
	private FindResult result; 
	/**
	 * False unless setNext(true) is called.
	 */
	private boolean next;

	public FindResult getResult() {
		return result;
	}

	public boolean isNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}

	public void setResult(FindResult result) {
		this.result = result;
	}

}
