/*
 * Holds the three strings sent in an order fee request, as the nested Request that YDPBaseRequest
 * carries.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.order.orderFee.
 */
public class YDPIncomeDetailReq extends YDPBaseRequest<YDPIncomeDetailReq.Request> {

    public static class Request {

        private String deliveryManId;
        private String orderId;
        /**
         * amount is a string, so the caller formats the money value, such as "12.50", before
         * setting it; nothing here checks it.
         */
        private String amount;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
