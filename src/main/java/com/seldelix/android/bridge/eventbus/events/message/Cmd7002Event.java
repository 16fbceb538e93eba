/*
 * Adds no fields to EventBase, so only its class type distinguishes it.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;

public class Cmd7002Event extends EventBase {

}
