/*
 * Wraps a single Cmd3041Result in an event object extending EventBase; the result stays null until
 * setResult stores one.
 */
package com.seldelix.android.bridge.eventbus.events.index;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.index.Cmd3041Result;

public class Cmd3041Event extends EventBase {
	private Cmd3041Result result;

	public Cmd3041Result getResult() {
		return result;
	}

	public void setResult(Cmd3041Result result) {
		this.result = result;
	}
}
