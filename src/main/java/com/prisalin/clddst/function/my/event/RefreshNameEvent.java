package com.prisalin.clddst.function.my.event;

/**
 * 刷新侧滑菜单中的姓名事件
 */
public class RefreshNameEvent {
}
