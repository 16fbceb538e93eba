/*
 * Adds no state to EventBase, so only its class type separates it.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;

public class Cmd7230Event extends EventBase {
}
