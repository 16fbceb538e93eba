/*
 * Extends ResponseBean with an AppVersionResult payload reached through a plain getter and setter;
 * it stays null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.login;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 软件更新返回对象
 */
public class AppVersionResponse extends ResponseBean {

	private AppVersionResult result;

	public AppVersionResult getResult() {
		return result;
	}

	public void setResult(AppVersionResult result) {
		this.result = result;
	}

}
