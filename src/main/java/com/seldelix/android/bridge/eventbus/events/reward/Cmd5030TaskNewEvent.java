/*
 * Mutable holder for a single Cmd5030Result, extending EventBase; setResult stores the reference
 * as given.
 */
package com.seldelix.android.bridge.eventbus.events.reward;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5030Result;

public class Cmd5030TaskNewEvent extends EventBase {
    /**
     * Reads null until setResult is called.
     */
    private Cmd5030Result result;

    public Cmd5030Result getResult() {
        return result;
    }

    public void setResult(Cmd5030Result result) {
        this.result = result;
    }
}
