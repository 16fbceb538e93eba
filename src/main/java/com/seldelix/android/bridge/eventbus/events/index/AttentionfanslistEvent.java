/*
 * Holds an AttentionfanslistResult and a boolean next flag in one event object; both fields start
 * as null and false and change only through the setters.
 */
package com.seldelix.android.bridge.eventbus.events.index;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.index.AttentionfanslistResult;

public class AttentionfanslistEvent extends EventBase {
	/** 返回结果集 **/
	private AttentionfanslistResult result;
	private boolean next;

	public AttentionfanslistResult getResult() {
		return result;
	}

	public boolean isNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}

	public void setResult(AttentionfanslistResult result) {
		this.result = result;
	}

}
