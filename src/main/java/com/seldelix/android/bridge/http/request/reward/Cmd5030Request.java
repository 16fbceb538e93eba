/*
 * Carries the parameters of command 5030: an activity id and a page number, both plain ints.
 */
package com.seldelix.android.bridge.http.request.reward;

import com.seldelix.android.bridge.http.HttpAnnotation;

@HttpAnnotation(command = 5030)
public class Cmd5030Request {
    /**
     * Both fields read as 0 until their setters run, because int fields default to zero.
     */
    private int activityId;
    private int curPage;

    public int getActivityId() {
        return activityId;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
}
