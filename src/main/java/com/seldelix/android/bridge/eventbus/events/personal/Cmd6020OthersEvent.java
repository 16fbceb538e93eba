/*
 * Holds the same Cmd6020Result type as Cmd6020MeEvent; only the class differs, and result is null
 * until setResult runs.
 */
package com.seldelix.android.bridge.eventbus.events.personal;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6020Result;

public class Cmd6020OthersEvent extends EventBase {
	private Cmd6020Result result;

	public Cmd6020Result getResult() {
		return result;
	}

	public void setResult(Cmd6020Result result) {
		this.result = result;
	}
}
