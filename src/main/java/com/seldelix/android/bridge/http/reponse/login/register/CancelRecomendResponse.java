/*
 * Extends ResponseBean with a CancelRecomendResult payload reached through a plain getter and
 * setter; it stays null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.login.register;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

public class CancelRecomendResponse extends ResponseBean {

	private CancelRecomendResult result;

	public CancelRecomendResult getResult() {
		return result;
	}

	public void setResult(CancelRecomendResult result) {
		this.result = result;
	}

}
