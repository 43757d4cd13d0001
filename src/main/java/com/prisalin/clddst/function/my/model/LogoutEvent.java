package com.prisalin.clddst.function.my.model;

import com.prisalin.clddst.function.my.event.FinishEvent;

/**
 * 退出登录事件，主界面随之关闭
 */
public class LogoutEvent extends FinishEvent {
}
