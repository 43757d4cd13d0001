package com.prisalin.clddst.function.my.event;

/**
 * 选中日期改变事件，各运单列表按新日期重新加载
 */
public class SignChangedEvent {
}
