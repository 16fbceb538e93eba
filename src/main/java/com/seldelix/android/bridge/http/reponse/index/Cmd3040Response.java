/*
 * Extends ResponseBean with a Cmd3040Result payload, stored and returned as is through a getter
 * and setter; null until setResult runs.
 */
package com.seldelix.android.bridge.http.reponse.index;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

//3040
public class Cmd3040Response extends ResponseBean {

	private Cmd3040Result result;

	public Cmd3040Result getResult() {
		return result;
	}

	public void setResult(Cmd3040Result result) {
		this.result = result;
	}

}
