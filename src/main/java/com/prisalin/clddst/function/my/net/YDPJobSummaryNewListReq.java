/*
 * Carries the filters of a work-summary list query (kappId, order status, month and time) as
 * Strings in a YDPBaseRequest body; no format for month or time is fixed here.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 工作汇总运单列表接口
 */
public class YDPJobSummaryNewListReq extends YDPBaseRequest<YDPJobSummaryNewListReq.Request> {

    /**
     * Every filter stays null until set, and the class does not check that month and time agree
     * with each other.
     */
    public static class Request {
        private String kappId;
        private String orderStatus;
        private String month;
        private String time;

        public String getKappId() {
            return kappId;
        }

        public void setKappId(String kappId) {
            this.kappId = kappId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
