/*
 * Adds one result to the base flags. The result is null until set, and nothing here ties it to the
 * success flag.
 */
package com.seldelix.android.bridge.eventbus.events.setting;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.setting.UserInfoResult;

/**
 * 修改个人资料的结果
 */
public class UserinfoEvent extends EventBase {
	private UserInfoResult result;

	public UserInfoResult getResult() {
		return result;
	}

	public void setResult(UserInfoResult result) {
		this.result = result;
	}
}
