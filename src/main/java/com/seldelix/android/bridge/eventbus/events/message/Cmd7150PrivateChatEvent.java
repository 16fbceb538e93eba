/*
 * Carries one Cmd7150Result on an EventBase subclass; result starts null, each setResult call
 * replaces it, and getResult returns the latest stored reference.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.message.Cmd7150Result;

public class Cmd7150PrivateChatEvent extends EventBase {
    private Cmd7150Result result;


    public Cmd7150Result getResult() {
        return result;
    }

    public void setResult(Cmd7150Result result) {
        this.result = result;
    }
}
