/*
 * Mutable holder for an AttentionResult and a single boolean next flag, extending EventBase; it
 * has no firstRequest flag and no picture id.
 */
package com.seldelix.android.bridge.eventbus.events.photoflow;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.index.AttentionResult;

public class TagNoPICPhotoFlowEvent extends EventBase {
    /**
     * next reads false and result reads null until their setters run.
     */
    private boolean next;
    private AttentionResult result;

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public AttentionResult getResult() {
        return result;
    }

    public void setResult(AttentionResult result) {
        this.result = result;
    }
}
