package com.seldelix.android.bridge.http.request.personal;

import com.seldelix.android.bridge.http.FormHttpAnnotation;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.http.request.FileFormRequest;

/**
 * 上传个人主页背景图 (multipart, part "file"); the user is the token's.
 */
@FormHttpAnnotation
@HttpAnnotation(command = 6050)
public class Cmd6050Request extends FileFormRequest {
	public Cmd6050Request() {
		super("file");
	}
}
