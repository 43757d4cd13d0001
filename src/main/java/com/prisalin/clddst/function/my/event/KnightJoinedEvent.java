package com.prisalin.clddst.function.my.event;

/**
 * 加入骑士团成功事件
 */
public class KnightJoinedEvent {
}
