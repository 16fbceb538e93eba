/*
 * Mutable holder that pairs an AttentionResult with two boolean flags and an int picture id,
 * extending EventBase; each setter stores its argument as given and each getter returns the stored
 * value.
 */
package com.seldelix.android.bridge.eventbus.events.photoflow;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.index.AttentionResult;

public class TagPhotoFlowEvent extends EventBase {
    /**
     * Until set, both flags read false, picId reads 0 and result reads null.
     */
    private boolean next;
    private boolean firstRequest;
    private AttentionResult result;
    private int picId;

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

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
