/*
 * Carries one Cmd7001Result on an EventBase subclass; result stays null until setResult stores it,
 * and getResult returns that stored reference.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.message.Cmd7001Result;

public class Cmd7001Event extends EventBase {
	private Cmd7001Result result;

	public Cmd7001Result getResult() {
		return result;
	}

	public void setResult(Cmd7001Result result) {
		this.result = result;
	}

}
