/*
 * Extends ResponseBean with a Cmd3041Result payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.index;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//3041
public class Cmd3041Response extends ResponseBean {

	private Cmd3041Result result;

	public Cmd3041Result getResult() {
		return result;
	}

	public void setResult(Cmd3041Result result) {
		this.result = result;
	}

}
