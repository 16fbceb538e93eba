/*
 * Holds the same Cmd6010Result type as Cmd6010MeEvent; only the class differs, and result is null
 * until setResult runs.
 */
package com.seldelix.android.bridge.eventbus.events.personal;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6010Result;

public class Cmd6010OthersEvent extends EventBase {
	private Cmd6010Result result;

	public Cmd6010Result getResult() {
		return result;
	}

	public void setResult(Cmd6010Result result) {
		this.result = result;
	}
}
