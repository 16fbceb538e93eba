/*
 * Event object that carries an UpdatePhoneResult through a plain getter and setter; the result
 * stays null until setResult is called.
 */
package com.seldelix.android.bridge.eventbus.events.setting;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.setting.UpdatePhoneResult;

/**
 * 修改手机号码
 */
public class UpdatePhoneEvent extends EventBase {

	private UpdatePhoneResult result;

	public UpdatePhoneResult getResult() {
		return result;
	}

	public void setResult(UpdatePhoneResult result) {
		this.result = result;
	}
}
