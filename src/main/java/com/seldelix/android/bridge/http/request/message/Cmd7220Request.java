/*
 * Field-less request for command 7220; it has nothing a caller can set.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7220: 清除公告未读数
 */
@HttpAnnotation(command = 7220)
public class Cmd7220Request {
	public Cmd7220Request() {
	}
}
