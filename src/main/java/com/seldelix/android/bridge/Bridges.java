/*
 * String keys under which BridgeFactory registers and looks up managers; they must stay distinct,
 * or a later entry replaces an earlier one.
 */
package com.seldelix.android.bridge;

public class Bridges {

	public static final String HTTP = "com.seldelix.android.HTTP";

	public static final String USERINFO = "com.seldelix.android.USERINFO";

	public static final String LOCATION = "com.seldelix.android.LOCATION";

	public static final String UNREAD = "com.seldelix.android.unread";
}
