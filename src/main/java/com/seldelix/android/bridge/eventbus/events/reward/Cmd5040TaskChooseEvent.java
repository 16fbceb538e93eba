/*
 * Mutable holder for a single Cmd5040Result, extending EventBase; the getter returns whatever
 * reference setResult last stored.
 */
package com.seldelix.android.bridge.eventbus.events.reward;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.reward.Cmd5040Result;

public class Cmd5040TaskChooseEvent extends EventBase {
    /**
     * Stays null until setResult is called.
     */
    private Cmd5040Result result;

    public Cmd5040Result getResult() {
        return result;
    }

    public void setResult(Cmd5040Result result) {
        this.result = result;
    }
}
