/*
 * Carries one Cmd7120Result on an EventBase subclass; result starts null, setResult overwrites it
 * each call, and getResult returns the last stored reference.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.message.Cmd7120Result;

public class Cmd7120PrivateChatEvent extends EventBase {
    private Cmd7120Result result;


    public Cmd7120Result getResult() {
        return result;
    }

    public void setResult(Cmd7120Result result) {
        this.result = result;
    }
}
