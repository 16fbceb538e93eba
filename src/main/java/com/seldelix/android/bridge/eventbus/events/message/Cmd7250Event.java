/*
 * Adds nothing to EventBase; the class type alone marks it apart.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;

public class Cmd7250Event extends EventBase {
}
