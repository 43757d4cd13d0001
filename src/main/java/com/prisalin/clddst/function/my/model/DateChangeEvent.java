package com.prisalin.clddst.function.my.model;

/**
 * 工作汇总日期改变事件，已完成、异常、取消运单页都按新日期重新加载
 */
public class DateChangeEvent implements FinishOrderRefreshEvent, OrderListRefreshEvent {
}
