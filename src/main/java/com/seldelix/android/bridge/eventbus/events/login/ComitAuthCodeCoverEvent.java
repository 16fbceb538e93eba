/*
 * Wraps one ComitAuthResult in an event object extending EventBase; the setter stores the
 * reference as given, null included.
 */
package com.seldelix.android.bridge.eventbus.events.login;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.login.ComitAuthResult;

public class ComitAuthCodeCoverEvent extends EventBase {
	private ComitAuthResult result;

	public ComitAuthResult getResult() {
		return result;
	}

	public void setResult(ComitAuthResult result) {
		this.result = result;
	}

}
