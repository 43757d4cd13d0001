package com.prisalin.clddst.function.my.event;

/**
 * 关闭侧滑菜单事件
 */
public class CloseDrawerEvent {
}
