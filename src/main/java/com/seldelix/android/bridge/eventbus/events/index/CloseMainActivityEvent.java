/*
 * Declares no fields or methods and, unlike most events here, does not extend EventBase.
 */
package com.seldelix.android.bridge.eventbus.events.index;

public class CloseMainActivityEvent {
}
