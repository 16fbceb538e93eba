/*
 * Pairs an AttentionPhotos value with an AttentionOpreateResult on an EventBase subclass; its
 * fields match PersonalMeAttentionOpreatEvent, so only the class type tells the two apart.
 */
package com.seldelix.android.bridge.eventbus.events.personal;

import com.seldelix.android.bridge.eventbus.EventBase;
import com.seldelix.android.bridge.http.reponse.index.AttentionOpreateResult;
import com.seldelix.android.bridge.http.reponse.index.AttentionPhotos;

/**
 * Description： 个人页，他人，关注操作
 */
public class PersonalOthersAttentionOpreatEvent extends EventBase {
    /**
     * The photo and result fields are filled by independent setters, so a reader must allow for
     * either being null; setting one never touches the other.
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
