/*
 * Subclass of ResponseBean that adds no fields or methods of its own.
 */
package com.seldelix.android.bridge.http.reponse.index;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

public class AttentionUserlistResponse extends ResponseBean {

}
