/*
 * Request object for command 1000 that declares no fields at all.
 */
package com.seldelix.android.bridge.http.request.login;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 
 * 检测服务器版本
 * 
 */
@HttpAnnotation(command = 1000)
public class CheckVersionRequest {

	public CheckVersionRequest() {
	}

}
