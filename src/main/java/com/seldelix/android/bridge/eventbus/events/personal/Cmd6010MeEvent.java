/*
 * Carries one Cmd6010Result on an EventBase subclass; result stays null until setResult stores it,
 * and getResult returns that reference.
 */
package com.seldelix.android.bridge.eventbus.events.personal;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6010Result;

public class Cmd6010MeEvent extends EventBase {
	private Cmd6010Result result;

	public Cmd6010Result getResult() {
		return result;
	}

	public void setResult(Cmd6010Result result) {
		this.result = result;
	}
}
