/*
 * Nested Request bean with only two string identifiers, knight id and delivery man id, both null
 * until set, and the outer class adds nothing to YDPBaseRequest.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPGetBindInfoReq extends YDPBaseRequest {

    public static class Request {
        private String knightId;

        private String deliveryManId;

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
