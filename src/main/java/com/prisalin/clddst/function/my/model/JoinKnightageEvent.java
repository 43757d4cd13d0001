package com.prisalin.clddst.function.my.model;

import com.prisalin.clddst.function.my.event.RefreshUserEvent;

/**
 * 加入骑士团成功事件，刷新用户信息
 */
public class JoinKnightageEvent extends RefreshUserEvent {
}
