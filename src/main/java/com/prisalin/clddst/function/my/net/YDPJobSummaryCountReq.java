/*
 * Request payload for the workload count named in its Javadoc, holding order status, ids, month
 * and time. The fields are independent, and nothing here requires a particular combination of them
 * to be set.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 统计工作量
 */

public class YDPJobSummaryCountReq extends YDPBaseRequest<YDPJobSummaryCountReq.Request> {

    public static class Request {
        /**
         * An int here, unlike the string status "3" that YDPFinishOrderFragment sets on its list
         * request; left unset it stays 0.
         */
        private int orderStatus;//订单状态
        /**
         * Separate from deliveryManId; the fragment's list request fills its own kappId from the
         * user's delivery man id.
         */
        private String kappId;
        private String month;//月份
        private String deliveryId;
        private String deliveryManId;
        private String time;

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getKappId() {
            return kappId;
        }

        public void setKappId(String kappId) {
            this.kappId = kappId;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
