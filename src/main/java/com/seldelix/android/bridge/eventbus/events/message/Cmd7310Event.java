/*
 * Carries one Cmd7310Result on an EventBase subclass; result stays null until setResult stores it,
 * and getResult returns the stored reference.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.message.Cmd7310Result;

public class Cmd7310Event extends EventBase {
    private Cmd7310Result result;

    public Cmd7310Result getResult() {
        return result;
    }

    public void setResult(Cmd7310Result result) {
        this.result = result;
    }

}
