/*
 * Pairs an AttentionResult with a boolean next flag in one event object that extends EventBase;
 * each field is plain storage with no checks.
 */
package com.seldelix.android.bridge.eventbus.events.index;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.index.AttentionResult;

public class AttentionEvent extends EventBase {
	private AttentionResult result;
	private boolean next;

	public AttentionResult getResult() {
		return result;
	}

	public boolean isNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}

	public void setResult(AttentionResult result) {
		this.result = result;
	}

}
