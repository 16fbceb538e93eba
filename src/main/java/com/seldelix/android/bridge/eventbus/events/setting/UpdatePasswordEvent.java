package com.seldelix.android.bridge.eventbus.events.setting;

import com.seldelix.android.bridge.eventbus.EventBase;

/**
 * 修改密码
 */
public class UpdatePasswordEvent extends EventBase {
}
