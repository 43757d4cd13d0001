package com.prisalin.clddst.function.my.model;

/**
 * 实名认证成功事件，认证时保存了姓名，故刷新姓名
 */
public class IdentityAuthEvent extends UserNameChangedEvent {
}
