/*
 * Request body typed into BaseRequest that carries two String identifiers, deliveryId and
 * deliveryManId. Both stay null until their setters are called.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

public class OrderTypeCountReq extends BaseRequest<OrderTypeCountReq.Request> {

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
