/*
 * Mutable holder that pairs an AttentionResult with two boolean flags, extending EventBase; unlike
 * most holders in this package it carries no picture id.
 */
package com.seldelix.android.bridge.eventbus.events.photoflow;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.index.AttentionResult;

public class LocationPhotoFlowEvent extends EventBase {
    /**
     * Unset flags read false and an unset result reads null, so readers must allow for a null
     * result.
     */
    private boolean next;
    private boolean firstRequest;
    private AttentionResult result;

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public boolean isFirstRequest() {
        return firstRequest;
    }

    public void setFirstRequest(boolean firstRequest) {
        this.firstRequest = firstRequest;
    }

    public AttentionResult getResult() {
        return result;
    }

    public void setResult(AttentionResult result) {
        this.result = result;
    }
}
