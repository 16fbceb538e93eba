/*
 * Adds no fields to EventBase; its class type is its only distinguishing trait.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;

public class Cmd7220Event extends EventBase {
}
