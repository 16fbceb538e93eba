/*
 * Holds a SubscribeTagResult and a boolean next flag in one event object; RecomSubscribeEvent has
 * the same shape, so the two differ only by type.
 */
package com.seldelix.android.bridge.eventbus.events.index;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.index.SubscribeTagResult;

public class MySubscribeEvent extends EventBase {
	private SubscribeTagResult result;
	private boolean next;

	public SubscribeTagResult getResult() {
		return result;
	}

	public boolean isNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}

	public void setResult(SubscribeTagResult result) {
		this.result = result;
	}

}
