/*
 * Request model for one complaint's details. Its only input is the order id, which the detail
 * response carries back alongside the complaint and appeal data.
 */
package com.prisalin.clddst.function.complaint.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 投诉单详情请求
 */
public class NotComplaintDetailReq extends YDPBaseRequest<NotComplaintDetailReq.Request> {

    public static class Request {
        /**
         * 订单号
         */
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
