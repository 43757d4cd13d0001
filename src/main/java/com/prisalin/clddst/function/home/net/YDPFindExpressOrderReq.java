/*
 * Holds the deliveryManId and orderId strings sent to fetch one express order, as the nested
 * Request that YDPBaseRequest carries; both stay null until set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.express.order.findExpressOrder.
 */
public class YDPFindExpressOrderReq extends YDPBaseRequest<YDPFindExpressOrderReq.Request> {

    public static class Request {

        private String deliveryManId;
        private String orderId;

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
    }
}
