/*
 * Wraps one delivery man id as the typed data of a BaseRequest. The caller fills Request and sets
 * it on the request before posting.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.personal.certificationStatusCheck.
 */
public class CertificationStatusReq extends BaseRequest<CertificationStatusReq.Request> {

    public static class Request {

        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
