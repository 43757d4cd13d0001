/*
 * Request payload with two plain strings, deliveryManId and time; both stay null until set, and
 * time is passed through with no parsing or format check.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 获取工作快递 request
 */
public class GetMonthWorkReq extends BaseRequest<GetMonthWorkReq.Request> {
    public static class Request {
        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        private String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
