/*
 * Wraps one AuthCodeCoverResult in an event object extending EventBase; the setter stores the
 * reference as given and the getter returns it unchanged.
 */
package com.seldelix.android.bridge.eventbus.events.login.register;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.login.register.AuthCodeCoverResult;

public class AuthCodeCoverEvent extends EventBase {
	private AuthCodeCoverResult result;

	public AuthCodeCoverResult getResult() {
		return result;
	}

	public void setResult(AuthCodeCoverResult result) {
		this.result = result;
	}

}
