/*
 * ResponseBean subclass with no fields or methods of its own.
 */
package com.seldelix.android.bridge.http.reponse.login.register;

import com.seldelix.android.bridge.http.reponse.ResponseBean;

public class ComitRecomtagResonse extends ResponseBean {

}
