package com.prisalin.clddst.function.my.model;

/**
 * 刷新往期运单列表，由 SummaryDateChangedEvent 发出
 */
public interface OrderRefreshEvent {
}
