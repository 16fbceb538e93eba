/*
 * Event carrying an AddstationResult on top of what EventBase holds; the result stays null until
 * setResult is called.
 */
package com.seldelix.android.bridge.eventbus.events.camera;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.carame.AddstationResult;

public class AddstationEvent extends EventBase {

	private AddstationResult result;

	public AddstationResult getResult() {
		return result;
	}

	public void setResult(AddstationResult result) {
		this.result = result;
	}

}
