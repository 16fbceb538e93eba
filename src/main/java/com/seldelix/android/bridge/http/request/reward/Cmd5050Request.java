/*
 * Carries the parameters of command 5050: an activity id and a page number, kept as plain ints
 * behind getters and setters.
 */
package com.seldelix.android.bridge.http.request.reward;

import com.seldelix.android.bridge.http.HttpAnnotation;

/**
 *
 * 赏金评论列表
 * <p/>
 */
@HttpAnnotation(command = 5050)
public class Cmd5050Request {
    private int activityId;
    /**
     * Reads as 0 until setCurPage is called.
     */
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
