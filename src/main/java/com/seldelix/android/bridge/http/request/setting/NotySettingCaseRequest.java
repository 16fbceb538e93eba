/*
 * Builds the payload for command 6057. It presets typeFlag to 2 and reads the current user's id
 * from the user-info bridge once, at construction.
 */
package com.seldelix.android.bridge.http.request.setting;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

@HttpAnnotation(command = 6057)
public class NotySettingCaseRequest {
    private int typeFlag;
    private int userId;

    public NotySettingCaseRequest() {
        typeFlag = 2;
        // The id is copied into an int here, so a later change of user does not reach an existing
        // request. The cast expects the bridge registered under this key to be a UserInfoManager.
        UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
        userId = userInfoManager.getUserId();
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public int getUserId() {
        return userId;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    /**
     * Overrides the id taken in the constructor.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
