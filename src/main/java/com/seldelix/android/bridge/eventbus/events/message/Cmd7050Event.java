/*
 * Adds no fields to EventBase; only its class type marks it apart.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;

public class Cmd7050Event extends EventBase {
}
