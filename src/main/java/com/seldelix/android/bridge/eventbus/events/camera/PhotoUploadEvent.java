/*
 * Event carrying a PhotoUploadResult on top of what EventBase holds; the result stays null until
 * setResult is called.
 */
package com.seldelix.android.bridge.eventbus.events.camera;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.carame.PhotoUploadResult;

public class PhotoUploadEvent extends EventBase {

	private PhotoUploadResult result;

	public PhotoUploadResult getResult() {
		return result;
	}

	public void setResult(PhotoUploadResult result) {
		this.result = result;
	}

}
