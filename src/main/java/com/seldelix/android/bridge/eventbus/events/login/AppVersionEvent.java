/*
 * Wraps a single AppVersionResult in an event object extending EventBase; getResult returns null
 * until setResult has been called.
 */
package com.seldelix.android.bridge.eventbus.events.login;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.login.AppVersionResult;

public class AppVersionEvent extends EventBase {
	private AppVersionResult result;

	public AppVersionResult getResult() {
		return result;
	}

	public void setResult(AppVersionResult result) {
		this.result = result;
	}

}
