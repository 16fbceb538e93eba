/*
 * Carries one Cmd7110Result on an EventBase subclass; the value is null until setResult stores it,
 * and a later call replaces it.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.message.Cmd7110Result;

public class Cmd7110Event extends EventBase {
    private Cmd7110Result result;

    public Cmd7110Result getResult() {
        return result;
    }

    public void setResult(Cmd7110Result result) {
        this.result = result;
    }
}
