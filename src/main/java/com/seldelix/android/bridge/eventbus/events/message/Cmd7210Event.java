/*
 * Carries one Cmd7210Result on an EventBase subclass; the field is null until setResult stores it,
 * and getResult returns that reference.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.message.Cmd7210Result;

public class Cmd7210Event extends EventBase {
    private Cmd7210Result result;

    public Cmd7210Result getResult() {
        return result;
    }

    public void setResult(Cmd7210Result result) {
        this.result = result;
    }
}
