/*
 * Carries one Cmd7510Result on an EventBase subclass; result stays null until setResult stores it,
 * and getResult returns it.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.message.Cmd7510Result;

public class Cmd7510Event extends EventBase {
	private Cmd7510Result result;

	public Cmd7510Result getResult() {
		return result;
	}

	public void setResult(Cmd7510Result result) {
		this.result = result;
	}

}
