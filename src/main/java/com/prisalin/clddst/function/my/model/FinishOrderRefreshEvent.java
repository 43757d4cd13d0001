package com.prisalin.clddst.function.my.model;

/**
 * 刷新已完成运单列表，由 DateChangeEvent 发出
 */
public interface FinishOrderRefreshEvent {
}
