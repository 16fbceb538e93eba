/*
 * Carries one Cmd7410Result on an EventBase subclass; result is null until setResult runs, and
 * getResult returns that reference.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.message.Cmd7410Result;

public class Cmd7410Event extends EventBase {
	private Cmd7410Result result;

	public Cmd7410Result getResult() {
		return result;
	}

	public void setResult(Cmd7410Result result) {
		this.result = result;
	}

}
