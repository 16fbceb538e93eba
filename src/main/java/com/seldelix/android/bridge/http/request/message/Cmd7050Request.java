/*
 * Parameters for command 7050 holding one session id, which defaults to 0 until setSessId assigns
 * it.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

@HttpAnnotation(command = 7050)
public class Cmd7050Request {
	private int sessId;

	public int getSessId() {
		return sessId;
	}

	public void setSessId(int sessId) {
		this.sessId = sessId;
	}

}
