package com.prisalin.clddst.function.my.event;

import com.prisalin.clddst.function.my.model.OrderRefreshEvent;
import com.prisalin.clddst.function.my.model.RefreshOrderEvent;

/**
 * 工作汇总日期改变事件，当前与往期运单页都按新日期重新加载
 */
public class SummaryDateChangedEvent implements OrderRefreshEvent, RefreshOrderEvent {
}
