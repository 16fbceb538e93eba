/*
 * Wraps a single Cmd3040Result in an event object extending EventBase; the result stays null until
 * setResult stores one.
 */
package com.seldelix.android.bridge.eventbus.events.index;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.index.Cmd3040Result;

public class Cmd3040Event extends EventBase {
	private Cmd3040Result result;

	public Cmd3040Result getResult() {
		return result;
	}

	public void setResult(Cmd3040Result result) {
		this.result = result;
	}
}
