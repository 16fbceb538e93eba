/*
 * Declares an empty bean type with no fields or methods.
 */
package com.seldelix.android.bridge.http.xutils;

public class AddressBean {
}
