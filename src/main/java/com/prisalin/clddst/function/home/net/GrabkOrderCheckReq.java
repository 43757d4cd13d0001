/*
 * Request body for the grab-order check, pairing a deliveryId with a deliveryManId as Strings in
 * the Request type argument of BaseRequest.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

public class GrabkOrderCheckReq extends BaseRequest<GrabkOrderCheckReq.Request> {

    /**
     * Both ids stay null until set; nothing here checks them.
     */
    public static class Request {
        private String deliveryId;
        private String deliveryManId;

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
