/*
 * The code starts at 0, not 100, so a reply without a code is read as a failure by the code-100
 * checks.
 */
package com.seldelix.android.bridge.http.reponse;

/**
 * 返回对象基类: code 100 为成功, msg 为服务器消息
 */
public class ResponseBean {

	private int code;

	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
