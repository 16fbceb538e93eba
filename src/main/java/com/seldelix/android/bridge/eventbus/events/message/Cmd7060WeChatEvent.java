/*
 * Carries one Cmd7060Result on an EventBase subclass; the field stays null until setResult assigns
 * it, and getResult returns whatever was last assigned.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.message.Cmd7060Result;

public class Cmd7060WeChatEvent extends EventBase {
    private Cmd7060Result result;


    public Cmd7060Result getResult() {
        return result;
    }

    public void setResult(Cmd7060Result result) {
        this.result = result;
    }
}
