/*
 * Event object that carries a NotySettingCaseResult through a plain getter and setter; the result
 * stays null until setResult is called.
 */
package com.seldelix.android.bridge.eventbus.events.setting;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.setting.NotySettingCaseResult;

public class NotySettingCaseEvent extends EventBase {

	private NotySettingCaseResult result;
	
	public NotySettingCaseResult getResult() {
		return result;
	}


	public void setResult(NotySettingCaseResult result) {
		this.result = result;
	}
}
