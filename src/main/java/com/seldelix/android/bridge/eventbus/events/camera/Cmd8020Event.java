/*
 * Event carrying a Cmd8020Result on top of what EventBase holds; the result stays null until
 * setResult is called.
 */
package com.seldelix.android.bridge.eventbus.events.camera;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.carame.Cmd8020Result;

public class Cmd8020Event extends EventBase{

	private Cmd8020Result result;
	
	public Cmd8020Result getResult() {
		return result;
	}

	public void setResult(Cmd8020Result result) {
		this.result = result;
	}
	
}
