package com.seldelix.android.bridge.http.reponse.setting;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

/**
 * 修改密码返回对象, no result (also used by 6058 and 6059)
 */
public class UpdatePasswordResponse extends ResponseBean {
	public UpdatePasswordResponse() {
	}
}
