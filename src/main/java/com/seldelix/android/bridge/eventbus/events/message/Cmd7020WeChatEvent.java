/*
 * Adds nothing to EventBase; its class type is its only distinguishing trait.
 */
package com.seldelix.android.bridge.eventbus.events.message;

import com.seldelix.android.bridge.eventbus.EventBase;

public class Cmd7020WeChatEvent extends EventBase {
}
