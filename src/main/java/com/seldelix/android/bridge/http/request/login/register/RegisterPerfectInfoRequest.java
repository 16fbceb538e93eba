/*
 * Form request for command 1010 that extends FileFormRequest, passing it the name "file", and adds
 * nickname, password and accept strings, each null until set.
 */
package com.seldelix.android.bridge.http.request.login.register;

import com.seldelix.android.bridge.http.FormHttpAnnotation;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.http.request.FileFormRequest;

/**
 * 注册第二步: 昵称, 密码, 手机号, 头像文件 (multipart, part "file"; only set when an avatar was chosen).
 */
@FormHttpAnnotation
@HttpAnnotation(command = 1010)
public class RegisterPerfectInfoRequest extends FileFormRequest {
	private String nickname;
	private String password;
	private String accept;

	public RegisterPerfectInfoRequest() {
		// Passes "file" to FileFormRequest, the part name that the class comment gives for the
		// avatar.
		super("file");
	}

	public String getNickname() {
		return nickname;
	}

	public String getPassword() {
		return password;
	}

	public String getAccept() {
		return accept;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}
}
