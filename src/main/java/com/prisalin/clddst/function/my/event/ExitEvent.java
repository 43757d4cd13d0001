package com.prisalin.clddst.function.my.event;

/**
 * 退出(关闭)申请加入骑士团页面事件
 */
public class ExitEvent {
}
