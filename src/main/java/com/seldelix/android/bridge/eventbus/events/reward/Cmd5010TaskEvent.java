/*
 * Holds one Cmd5010Result, the same result type as Cmd5010StationEvent, in a separate EventBase
 * subclass.
 */
package com.seldelix.android.bridge.eventbus.events.reward;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5010Result;

public class Cmd5010TaskEvent extends EventBase {
    /**
     * Null until setResult stores a value.
     */
    private Cmd5010Result result;

    public Cmd5010Result getResult() {
        return result;
    }

    public void setResult(Cmd5010Result result) {
        this.result = result;
    }

}
