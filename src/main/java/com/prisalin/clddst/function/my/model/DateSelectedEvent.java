package com.prisalin.clddst.function.my.model;

/**
 * 签到记录选中日期事件
 */
public class DateSelectedEvent {
}
