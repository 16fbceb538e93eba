/*
 * Holds no state and does not extend EventBase; only its class type carries meaning.
 */
package com.seldelix.android.bridge.eventbus.events.message;

/**
 * Description： 未读消息数改变事件
 */
public class UnReadCountChangedEvent {
    public UnReadCountChangedEvent() {
    }
}
