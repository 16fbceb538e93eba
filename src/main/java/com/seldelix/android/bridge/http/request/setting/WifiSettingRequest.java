/*
 * Carries command 6059, a wifi setting change. It holds the current user's id, taken from the
 * user-info bridge in the constructor, and a wifiFlag set by the caller.
 */
package com.seldelix.android.bridge.http.request.setting;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

@HttpAnnotation(command = 6059)
public class WifiSettingRequest {
    private int userId;

    /**
     * Reads as 0 until setWifiFlag is called.
     */
    private int wifiFlag;

    public WifiSettingRequest() {
        UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
        userId = userInfoManager.getUserId();
    }

    public int getWifiFlag() {
        return wifiFlag;
    }

    public void setWifiFlag(int wifiFlag) {
        this.wifiFlag = wifiFlag;
    }
}
