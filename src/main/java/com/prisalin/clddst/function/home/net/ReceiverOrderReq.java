/*
 * Carries delivery, person, shop and order ids, a state value and a pick-up latitude and longitude
 * as the typed payload of a BaseRequest. All seven fields are strings with no checks or defaults,
 * so a new Request holds nulls until its setters run.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.order.aSingleOrder.
 */
public class ReceiverOrderReq extends BaseRequest<ReceiverOrderReq.Request> {

    public static class Request {

        private String deliveryId;
        private String deliveryManId;
        /**
         * State is free text; this class enforces no set of allowed values.
         */
        private String state;
        private String shopId;
        private String orderId;
        /**
         * Coordinates travel as strings, so a caller converting from a number decides their text
         * format; the underscore names are repeated in the getter and setter names.
         */
        private String pick_up_latitude;
        private String pick_up_longitude;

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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPick_up_latitude() {
            return pick_up_latitude;
        }

        public void setPick_up_latitude(String pick_up_latitude) {
            this.pick_up_latitude = pick_up_latitude;
        }

        public String getPick_up_longitude() {
            return pick_up_longitude;
        }

        public void setPick_up_longitude(String pick_up_longitude) {
            this.pick_up_longitude = pick_up_longitude;
        }
    }
}
