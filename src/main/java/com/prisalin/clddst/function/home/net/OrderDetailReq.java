/*
 * Wraps one order id string as the typed payload of a BaseRequest, whose type argument is the
 * nested Request class.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.order.getOrder.
 */
public class OrderDetailReq extends BaseRequest<OrderDetailReq.Request> {

    public static class Request {

        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
