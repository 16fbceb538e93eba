/*
 * Mutable holder for a single Cmd5050Result, extending EventBase; the getter returns whatever
 * reference setResult last stored.
 */
package com.seldelix.android.bridge.eventbus.events.reward;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5050Result;

public class Cmd5050TaskRewardEvent extends EventBase {
    /**
     * Stays null until setResult is called.
     */
    private Cmd5050Result result;

    public Cmd5050Result getResult() {
        return result;
    }

    public void setResult(Cmd5050Result result) {
        this.result = result;
    }
}
