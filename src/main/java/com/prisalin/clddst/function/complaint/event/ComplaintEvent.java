package com.prisalin.clddst.function.complaint.event;

/**
 * 投诉中心事件响应类
 */
public class ComplaintEvent {
}
