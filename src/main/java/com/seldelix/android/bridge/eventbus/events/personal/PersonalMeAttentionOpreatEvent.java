/*
 * Pairs an AttentionPhotos value with an AttentionOpreateResult on an EventBase subclass, holding
 * the same two field types as PersonalOthersAttentionOpreatEvent.
 */
package com.seldelix.android.bridge.eventbus.events.personal;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.index.AttentionOpreateResult;
import com.seldelix.android.bridge.http.reponse.index.AttentionPhotos;

/**
 * Description： 个人页，自己，关注操作
 */
public class PersonalMeAttentionOpreatEvent extends EventBase {
    /**
     * The photo and result fields are set by separate setters, so either may still be null when
     * read if its setter was never called; nothing ties them together or checks that both were
     * filled.
     */
    private AttentionPhotos photo;
    private AttentionOpreateResult result;

    public AttentionPhotos getPhoto() {
        return photo;
    }

    public AttentionOpreateResult getResult() {
        return result;
    }

    public void setPhoto(AttentionPhotos photo) {
        this.photo = photo;
    }

    public void setResult(AttentionOpreateResult result) {
        this.result = result;
    }
}
