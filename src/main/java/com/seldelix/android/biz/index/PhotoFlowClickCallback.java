/*
 * Single-method callback that hands the implementer the AttentionPhotos item for onMoreClick.
 */
package com.seldelix.android.biz.index;

import com.seldelix.android.bridge.http.reponse.index.AttentionPhotos;

public interface PhotoFlowClickCallback {
    void onMoreClick(AttentionPhotos item);
}
