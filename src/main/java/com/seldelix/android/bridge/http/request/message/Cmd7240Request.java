/*
 * Field-less request for command 7240; its only member is the no-argument constructor.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7240: 清除推荐未读数
 */
@HttpAnnotation(command = 7240)
public class Cmd7240Request {
	public Cmd7240Request() {
	}
}
