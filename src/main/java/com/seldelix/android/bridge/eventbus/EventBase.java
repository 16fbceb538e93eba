/*
 * Until set, an event reads as failed, with code 0 and no message. Subclasses add their own
 * result, and a success post leaves the code and message at these values.
 */
package com.seldelix.android.bridge.eventbus;

/**
 * 事件基类: 成功标志, 错误码和服务器消息
 */
public class EventBase {

	private boolean success;

	private int errorCode;

	private String msgStr;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMsgStr() {
		return msgStr;
	}

	public void setMsgStr(String msgStr) {
		this.msgStr = msgStr;
	}
}
