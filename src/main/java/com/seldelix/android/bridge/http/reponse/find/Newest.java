/*
 * Holds two strings, bizName and pubTimeDes, in the same layout as Choice. Values are stored as
 * given, with no checks.
 */
package com.seldelix.android.bridge.http.reponse.find;

public class Newest {
    private String bizName;
    private String pubTimeDes;

    public String getBizName() {
        return this.bizName;
    }

    public String getPubTimeDes() {
        return this.pubTimeDes;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setPubTimeDes(String pubTimeDes) {
        this.pubTimeDes = pubTimeDes;
    }

    
}
