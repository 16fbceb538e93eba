/*
 * Wraps one FirstCoverResult in an event object extending EventBase; getResult returns null until
 * setResult has stored a value.
 */
package com.seldelix.android.bridge.eventbus.events.login;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.login.FirstCoverResult;

public class FirstCoverEvent extends EventBase {
	private FirstCoverResult result;

	public FirstCoverResult getResult() {
		return result;
	}

	public void setResult(FirstCoverResult result) {
		this.result = result;
	}

}
