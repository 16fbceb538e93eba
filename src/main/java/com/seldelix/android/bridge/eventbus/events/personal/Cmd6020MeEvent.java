/*
 * Carries one Cmd6020Result on an EventBase subclass; result stays null until setResult stores it,
 * and getResult returns that reference.
 */
package com.seldelix.android.bridge.eventbus.events.personal;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6020Result;

public class Cmd6020MeEvent extends EventBase {
	private Cmd6020Result result;

	public Cmd6020Result getResult() {
		return result;
	}

	public void setResult(Cmd6020Result result) {
		this.result = result;
	}
}
