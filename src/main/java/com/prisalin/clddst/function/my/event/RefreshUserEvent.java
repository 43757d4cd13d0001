package com.prisalin.clddst.function.my.event;

/**
 * 刷新侧滑菜单中的用户信息事件
 */
public class RefreshUserEvent {
}
