/*
 * Adds no state to EventBase, so its class type alone separates it.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;

public class Cmd7040Event extends EventBase {
}
