/*
 * Carries one Cmd7010Result on an EventBase subclass; result is null until setResult runs, and
 * getResult hands back the stored reference.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.message.Cmd7010Result;

public class Cmd7010Event extends EventBase {
	private Cmd7010Result result;

	public Cmd7010Result getResult() {
		return result;
	}

	public void setResult(Cmd7010Result result) {
		this.result = result;
	}

}
