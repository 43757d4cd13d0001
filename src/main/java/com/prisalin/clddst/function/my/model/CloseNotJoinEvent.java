package com.prisalin.clddst.function.my.model;

/**
 * 关闭未加入骑士团页面事件
 */
public class CloseNotJoinEvent {
}
