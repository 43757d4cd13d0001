package com.prisalin.clddst.function.my.event;

/**
 * 刷新用户信息事件
 */
public class UserRefreshEvent {
}
