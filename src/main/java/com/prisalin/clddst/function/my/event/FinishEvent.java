package com.prisalin.clddst.function.my.event;

/**
 * 关闭主界面事件
 */
public class FinishEvent {
}
