package com.seldelix.android.bridge.http.reponse.carame;

/**
 * 发布照片的返回结果; nothing reads it.
 */
public class PhotoUploadResult {
	public PhotoUploadResult() {
	}
}
