package com.prisalin.clddst.function.my.model;

import com.prisalin.clddst.function.my.event.RefreshUserEvent;

/**
 * 个人信息修改成功事件，同时刷新侧滑菜单
 */
public class UserInfoChangedEvent extends RefreshUserEvent {
}
