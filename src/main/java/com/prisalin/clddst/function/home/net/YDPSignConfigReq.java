/*
 * Carries a single deliveryId as the Request type of YDPBaseRequest; the field stays null until
 * setDeliveryId is called.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.workCheckController.getConfig.
 */
public class YDPSignConfigReq extends YDPBaseRequest<YDPSignConfigReq.Request> {

    public static class Request {

        private String deliveryId;

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }
    }
}
