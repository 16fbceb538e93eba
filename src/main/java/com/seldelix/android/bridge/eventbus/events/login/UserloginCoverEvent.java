/*
 * Wraps one UserLoginCoverResult in an event object; RegisterPerfectInfoCoverEvent holds the same
 * result type with an identical shape.
 */
package com.seldelix.android.bridge.eventbus.events.login;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.login.UserLoginCoverResult;

public class UserloginCoverEvent extends EventBase {
	private UserLoginCoverResult result;

	public UserLoginCoverResult getResult() {
		return result;
	}

	public void setResult(UserLoginCoverResult result) {
		this.result = result;
	}

}
