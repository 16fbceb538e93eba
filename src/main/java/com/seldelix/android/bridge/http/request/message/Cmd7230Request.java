/*
 * Field-less request for command 7230; it has nothing for a caller to set.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7230: 清除活动未读数
 */
@HttpAnnotation(command = 7230)
public class Cmd7230Request {
	public Cmd7230Request() {
	}
}
