/*
 * Holds a RecommendTagCoverResult and a boolean next flag in one event object; both are plain
 * fields, null and false until their setters run.
 */
package com.seldelix.android.bridge.eventbus.events.login.register;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.login.register.RecommendTagCoverResult;

public class RecommendTagEvent extends EventBase {
	private RecommendTagCoverResult result;
	private boolean next;

	public RecommendTagCoverResult getResult() {
		return result;
	}

	public boolean isNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}

	public void setResult(RecommendTagCoverResult result) {
		this.result = result;
	}

}
