/*
 * Response wrapper that adds a single PhotoUploadResult to whatever ResponseBean carries. The
 * result is null until setResult is called.
 */
package com.seldelix.android.bridge.http.reponse.carame;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

public class PhotoUploaResonse extends ResponseBean {
	private PhotoUploadResult result;
	
	 public PhotoUploaResonse() {

    };

	
	public PhotoUploadResult getResult() {
		return result;
	}

	public void setResult(PhotoUploadResult result) {
		this.result = result;
	}

	
}
