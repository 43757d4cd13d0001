package com.prisalin.clddst.function.my.model;

import com.prisalin.clddst.function.my.event.RefreshNameEvent;

/**
 * 姓名修改事件，同时刷新侧滑菜单中的姓名
 */
public class UserNameChangedEvent extends RefreshNameEvent {
}
