/*
 * Carries one Cmd6021Result on an EventBase subclass; result stays null until setResult stores it,
 * and getResult returns that reference.
 */
package com.seldelix.android.bridge.eventbus.events.personal;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6021Result;

public class Cmd6021MeEvent extends EventBase {
	private Cmd6021Result result;

	public Cmd6021Result getResult() {
		return result;
	}

	public void setResult(Cmd6021Result result) {
		this.result = result;
	}
}
