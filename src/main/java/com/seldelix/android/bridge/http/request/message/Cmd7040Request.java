/*
 * Parameters for command 7040: a single session id that stays 0 until setSessId is called, because
 * the constructor leaves it unset.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

@HttpAnnotation(command = 7040)
public class Cmd7040Request {
	private int sessId;

	public Cmd7040Request() {

	}

	public int getSessId() {
		return sessId;
	}

	public void setSessId(int sessId) {
		this.sessId = sessId;
	}
}
