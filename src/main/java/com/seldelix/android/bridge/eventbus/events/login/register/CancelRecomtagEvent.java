/*
 * Wraps one CancelRecomendResult in an event object extending EventBase; result is null until
 * setResult is called, and the setter does no validation.
 */
package com.seldelix.android.bridge.eventbus.events.login.register;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.login.register.CancelRecomendResult;

public class CancelRecomtagEvent extends EventBase {
	
	private CancelRecomendResult result;

	public CancelRecomendResult getResult() {
		return result;
	}

	public void setResult(CancelRecomendResult result) {
		this.result = result;
	}

	
}
