/*
 * Adds no fields or methods to EventBase; only the class type distinguishes it.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;

public class Cmd7030Event extends EventBase {
}
