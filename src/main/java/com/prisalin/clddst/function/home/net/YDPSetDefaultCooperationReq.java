/*
 * Binds YDPBaseRequest to the nested Request, which holds shopId and deliveryManId as Strings
 * through plain accessors. Both stay null until their setters run, and nothing here checks their
 * values.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPSetDefaultCooperationReq extends YDPBaseRequest<YDPSetDefaultCooperationReq.Request> {

    public static class Request {

        private String shopId;
        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }
}
