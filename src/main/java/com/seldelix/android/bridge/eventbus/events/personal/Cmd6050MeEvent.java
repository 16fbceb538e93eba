/*
 * Carries one Cmd6050Result on an EventBase subclass; result stays null until setResult stores it,
 * and getResult returns that reference.
 */
package com.seldelix.android.bridge.eventbus.events.personal;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6050Result;

public class Cmd6050MeEvent extends EventBase {

    private Cmd6050Result result;

	public Cmd6050Result getResult() {
		return result;
	}

	public void setResult(Cmd6050Result result) {
		this.result = result;
	}
}
