/*
 * Exposes one public int field, postion, with no accessors; it defaults to zero.
 */
package com.seldelix.android.bridge.eventbus.events.index;

import com.seldelix.android.bridge.eventbus.EventBase;

public class AttentionUserlistEvent extends EventBase {
	public int postion;
}
