/*
 * Carries one Cmd7610Result on an EventBase subclass; result is null until setResult assigns it,
 * and getResult returns that reference.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.message.Cmd7610Result;

public class Cmd7610Event extends EventBase {
	private Cmd7610Result result;

	public Cmd7610Result getResult() {
		return result;
	}

	public void setResult(Cmd7610Result result) {
		this.result = result;
	}

}
