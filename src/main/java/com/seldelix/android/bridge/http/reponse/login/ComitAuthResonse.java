/*
 * Extends ResponseBean with a ComitAuthResult payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.login;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

public class ComitAuthResonse extends ResponseBean {

	private ComitAuthResult result;

	public ComitAuthResult getResult() {
		return result;
	}

	public void setResult(ComitAuthResult result) {
		this.result = result;
	}

}
