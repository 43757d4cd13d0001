package com.prisalin.clddst.function.my.event;

/**
 * 个人信息修改成功事件，即刷新用户信息
 */
public class UserInfoUpdateEvent extends UserRefreshEvent {
}
