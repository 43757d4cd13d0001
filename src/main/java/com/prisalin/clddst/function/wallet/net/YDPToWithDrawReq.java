/*
 * Withdrawal request type: the nested Request holds knightId and deliveryManId, but YDPBaseRequest
 * is extended without a type argument, so Request is not bound to it as a payload type.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPToWithDrawReq extends YDPBaseRequest {
    public static class Request {
        private String knightId;
        private String  deliveryManId;

        public String getKnightId() {
            return knightId;
        }

        public void setKnightId(String knightId) {
            this.knightId = knightId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
