/*
 * Request for a to-recharge query; its YDPBaseRequest payload is the nested Request carrying
 * knightId and deliveryManId, which stay null unless set.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPToRechargeReq extends YDPBaseRequest<YDPToRechargeReq.Request> {

    /**
     * Shaped like YDPToBankreq.Request, yet a distinct class, so one cannot be passed where the
     * other is expected.
     */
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
