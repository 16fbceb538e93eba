/*
 * Holds the same Cmd6021Result type as Cmd6021MeEvent; only the class differs, and result is null
 * until setResult runs.
 */
package com.seldelix.android.bridge.eventbus.events.personal;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.personal.Cmd6021Result;

public class Cmd6021OthersEvent extends EventBase {
	private Cmd6021Result result;

	public Cmd6021Result getResult() {
		return result;
	}

	public void setResult(Cmd6021Result result) {
		this.result = result;
	}
}
