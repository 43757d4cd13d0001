package com.prisalin.clddst.function.my.model;

/**
 * 收到推送消息事件
 */
public class PushRefreshEvent {
}
