/*
 * Adds no fields or methods of its own beyond those of EventBase.
 */
package com.seldelix.android.bridge.eventbus.events.login;

import com.seldelix.android.bridge.eventbus.EventBase;

public class OlduserBindCoverEvent extends EventBase {
}
