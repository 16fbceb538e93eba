/*
 * Carries a UserLoginCoverResult, the same result type UserloginCoverEvent carries, under a
 * separate event class extending EventBase.
 */
package com.seldelix.android.bridge.eventbus.events.login.register;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.login.UserLoginCoverResult;

public class RegisterPerfectInfoCoverEvent extends EventBase {
	private UserLoginCoverResult result;

	public UserLoginCoverResult getResult() {
		return result;
	}

	public void setResult(UserLoginCoverResult result) {
		this.result = result;
	}

}
