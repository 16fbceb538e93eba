/*
 * Holds the Wi-Fi flag as an int and the notification switches as a nested SettingMsgInfo.
 */
package com.seldelix.android.bridge.http.reponse.setting;

import java.io.Serializable;

/**
 * 6057: 通知开关和仅 Wi-Fi 开关; passed between screens as Serializable
 */
public class NotySettingCaseResult implements Serializable {

	/**
	 * Kept fixed so that a serialized instance can be read back by this class.
	 */
	private static final long serialVersionUID = 1L;

	private int wifiFlag;
	/**
	 * SettingMsgInfo is Serializable too, which serializing this object needs whenever msg is
	 * non-null.
	 */
	private SettingMsgInfo msg;

	public NotySettingCaseResult() {
	}

	public int getWifiFlag() {
		return wifiFlag;
	}

	public SettingMsgInfo getMsg() {
		return msg;
	}

	public void setWifiFlag(int wifiFlag) {
		this.wifiFlag = wifiFlag;
	}

	public void setMsg(SettingMsgInfo msg) {
		this.msg = msg;
	}
}
