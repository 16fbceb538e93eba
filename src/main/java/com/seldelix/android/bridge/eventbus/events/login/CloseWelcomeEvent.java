/*
 * Declares no members and, like CloseMainActivityEvent, does not extend EventBase.
 */
package com.seldelix.android.bridge.eventbus.events.login;

public class CloseWelcomeEvent {
}
