package com.seldelix.android.bridge.http.request.setting;

import com.seldelix.android.bridge.http.FormHttpAnnotation;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.http.request.FileFormRequest;

/**
 * 修改昵称, 简介 (key "inro", as the setter names it) and avatar (multipart, part "file", only when a new picture was chosen).
 */
@FormHttpAnnotation
@HttpAnnotation(command = 6062)
public class UserInfoRequest extends FileFormRequest {
	private String nickname;
	private String inro;

	public UserInfoRequest() {
		super("file");
	}

	public String getNickname() {
		return nickname;
	}

	public String getInro() {
		return inro;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setInro(String inro) {
		this.inro = inro;
	}
}
