/*
 * Mutable holder for a single Cmd5020Result, extending EventBase; setResult stores the reference
 * without checks.
 */
package com.seldelix.android.bridge.eventbus.events.reward;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5020Result;

public class Cmd5020TaskEvent extends EventBase {
    /**
     * Null until setResult is called.
     */
    private Cmd5020Result result;

    public Cmd5020Result getResult() {
        return result;
    }

    public void setResult(Cmd5020Result result) {
        this.result = result;
    }
}
