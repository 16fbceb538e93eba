/*
 * Event carrying an AddtaskResult on top of what EventBase holds; the result stays null until
 * setResult is called.
 */
package com.seldelix.android.bridge.eventbus.events.camera;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.carame.AddtaskResult;

public class AddtaskEvent extends EventBase{

	private AddtaskResult result;
	
	public AddtaskResult getResult() {
		return result;
	}

	public void setResult(AddtaskResult result) {
		this.result = result;
	}
	
}
