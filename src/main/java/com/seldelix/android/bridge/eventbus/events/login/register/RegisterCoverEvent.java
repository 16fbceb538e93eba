/*
 * Wraps one RegisterCoverResult in an event object extending EventBase; getResult returns whatever
 * setResult last stored, or null before that.
 */
package com.seldelix.android.bridge.eventbus.events.login.register;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.login.register.RegisterCoverResult;

public class RegisterCoverEvent extends EventBase {
	private RegisterCoverResult result;

	public RegisterCoverResult getResult() {
		return result;
	}

	public void setResult(RegisterCoverResult result) {
		this.result = result;
	}

}
