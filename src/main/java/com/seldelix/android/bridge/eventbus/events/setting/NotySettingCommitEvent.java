package com.seldelix.android.bridge.eventbus.events.setting;

import com.seldelix.android.bridge.eventbus.EventBase;

//通知提交当前的设置选项
public class NotySettingCommitEvent extends EventBase {

}
