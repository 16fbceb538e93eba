/*
 * Adds no state to EventBase, so its class type alone identifies it.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;

public class Cmd7140Event extends EventBase {

}
