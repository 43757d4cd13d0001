package com.prisalin.clddst.function.my.model;

/**
 * 刷新异常、取消运单列表，由 DateChangeEvent 发出
 */
public interface OrderListRefreshEvent {
}
