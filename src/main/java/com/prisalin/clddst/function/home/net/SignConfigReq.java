/*
 * Wraps one delivery id string as the typed payload of a BaseRequest; it stays null until
 * setDeliveryId is called.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.workCheckController.getConfig.
 */
public class SignConfigReq extends BaseRequest<SignConfigReq.Request> {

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
