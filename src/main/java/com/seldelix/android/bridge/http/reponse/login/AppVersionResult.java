/*
 * Version check result held as four plain fields; nothing here compares versions or opens the url.
 */
package com.seldelix.android.bridge.http.reponse.login;

/**
 * 版本检查结果: 版本号, 版本名, 下载地址和更新说明
 */
public class AppVersionResult {
	/**
	 * Held as an int, so it compares numerically, for example 12 > 11, unlike versionName, which
	 * as text would order "10" before "9".
	 */
	private int versionCode;
	private String versionName;
	private String url;
	private String description;

	public AppVersionResult() {
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
