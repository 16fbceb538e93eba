package com.seldelix.android.bridge.eventbus.events.setting;

import com.seldelix.android.bridge.eventbus.EventBase;

/**
 * 个人资料修改成功后通知其他页面: 昵称, 头像地址, 简介.
 * It is posted only after a successful update, so it starts out successful.
 */
public class UserInfoUpdateSussuEvent extends EventBase {
	private String userName;
	private String logoUrl;
	private String intro;

	public UserInfoUpdateSussuEvent() {
		setSuccess(true);
	}

	public String getUserName() {
		return userName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getIntro() {
		return intro;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
