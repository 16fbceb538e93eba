/*
 * Carries command 6058, a commit of notification settings. It holds the current user's id, fetched
 * from the user-info bridge when the object is built, plus ten int flags, one per setting. The
 * caller fills the flags through the setters before the request is sent. Only the id is filled in
 * automatically; every flag comes from the caller.
 */
package com.seldelix.android.bridge.http.request.setting;

import com.seldelix.android.bridge.BridgeFactory;
import com.seldelix.android.bridge.http.HttpAnnotation;
import com.seldelix.android.bridge.userinfo.UserInfoManager;

@HttpAnnotation(command = 6058)
public class NotySettingCommitRequest {
    private int userId;
    /**
     * Unlike NotySettingCaseRequest, typeFlag gets no preset here, so it reads as 0 unless
     * setTypeFlag is called.
     */
    private int typeFlag;
    /**
     * Each flag the caller leaves unset keeps the int default of 0. A caller that changes one
     * setting therefore has to set all ten flags to get the full set of values into the request.
     */
    private int choiceFlag;
    private int wifiFlag;
    private int starFlag;
    private int focusFlag;
    private int praiseFlag;
    private int commentFlag;
    private int shakeFlag;
    private int callFlag;
    private int awardFlag;

    public NotySettingCommitRequest() {
        // Reads the user id once from the bridge registered under the USERINFO key. The cast
        // expects that bridge to be a UserInfoManager; any other type throws ClassCastException.
        UserInfoManager userInfoManager = (UserInfoManager) BridgeFactory.getBridge("com.seldelix.android.USERINFO");
        userId = userInfoManager.getUserId();
    }

    public int getAwardFlag() {
        return awardFlag;
    }

    public int getCallFlag() {
        return callFlag;
    }

    public int getChoiceFlag() {
        return choiceFlag;
    }

    public int getCommentFlag() {
        return commentFlag;
    }

    public int getFocusFlag() {
        return focusFlag;
    }

    public int getPraiseFlag() {
        return praiseFlag;
    }

    public int getShakeFlag() {
        return shakeFlag;
    }

    public int getStarFlag() {
        return starFlag;
    }

    public int getTypeFlag() {
        return typeFlag;
    }

    public int getUserId() {
        return userId;
    }

    public int getWifiFlag() {
        return wifiFlag;
    }

    public void setAwardFlag(int awardFlag) {
        this.awardFlag = awardFlag;
    }

    public void setCallFlag(int callFlag) {
        this.callFlag = callFlag;
    }

    public void setChoiceFlag(int choiceFlag) {
        this.choiceFlag = choiceFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public void setFocusFlag(int focusFlag) {
        this.focusFlag = focusFlag;
    }

    public void setPraiseFlag(int praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public void setShakeFlag(int shakeFlag) {
        this.shakeFlag = shakeFlag;
    }

    public void setStarFlag(int starFlag) {
        this.starFlag = starFlag;
    }

    public void setTypeFlag(int typeFlag) {
        this.typeFlag = typeFlag;
    }

    /**
     * Replaces the id captured by the constructor.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWifiFlag(int wifiFlag) {
        this.wifiFlag = wifiFlag;
    }
}
