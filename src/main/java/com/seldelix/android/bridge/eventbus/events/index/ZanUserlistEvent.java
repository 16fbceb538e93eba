/*
 * Holds a ZanUserResult and a boolean next flag in one event object; the fields start as null and
 * false and are stored as given by the setters.
 */
package com.seldelix.android.bridge.eventbus.events.index;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.index.ZanUserResult;

public class ZanUserlistEvent extends EventBase {
	/** 返回结果集 **/
	private ZanUserResult result;
	private boolean next;
	 
	public ZanUserResult getResult() {
		return result;
	}

	public boolean isNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}

	public void setResult(ZanUserResult result) {
		this.result = result;
	}

}
