/*
 * Holds one list of TaskInfo entries, null until set. The getter hands back the stored list
 * itself, not a copy.
 */
package com.seldelix.android.bridge.http.reponse.carame;

import java.util.ArrayList;

public class AddstationResult {

    private ArrayList<TaskInfo> activities;

    public ArrayList<TaskInfo> getActivities() {
        return activities;
    }

    public void setActivities(ArrayList<TaskInfo> activities) {
        this.activities = activities;
    }

}
