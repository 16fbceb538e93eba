/*
 * Field-less request for command 7250; like the 7220 to 7240 requests, it carries no parameters.
 */
package com.seldelix.android.bridge.http.request.message;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 * 7250: 清除群聊未读数
 */
@HttpAnnotation(command = 7250)
public class Cmd7250Request {
	public Cmd7250Request() {
	}
}
