/*
 * Builds the payload for the order-grab check: YDPBaseRequest is typed with the nested Request,
 * which carries knightId, deliveryId and deliveryManId as Strings that stay null until set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * @description <p>准备抢单 校验
 */

public class YDPGrabkOrderCheckReq extends YDPBaseRequest<YDPGrabkOrderCheckReq.Request> {

    public static class Request {
        private String knightId;
        /**
         * These are Strings here, while RowsBean in YDPFindExpressOrderListRes stores deliveryId
         * and deliveryManId as Object. A value taken from a row must therefore be null-checked and
         * converted to String before it is set.
         */
        private String deliveryId;
        private String deliveryManId;

        public String getKnightId() {
            return knightId;
        }

        public void setKnightId(String knightId) {
            this.knightId = knightId;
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
    }
}
