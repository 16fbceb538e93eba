/*
 * Adds no fields to EventBase; only its class type tells it apart.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;

public class Cmd7330Event extends EventBase {
}
