/*
 * Carries the payload for the grabaSingle call as the typed part of a BaseRequest: delivery,
 * person, shop and order ids, a state, a receive latitude and longitude, a timeliness flag and a
 * remaining time. All nine fields are strings with no checks, each null until its setter runs.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.order.grabaSingle.
 */
public class RobOrderReq extends BaseRequest<RobOrderReq.Request> {

    public static class Request {

        private String deliveryId;
        private String deliveryManId;
        private String shopId;
        private String state;
        private String orderId;
        /**
         * Receive coordinates are text with underscore names, which the getters and setters
         * repeat; the caller fixes their number format.
         */
        private String receive_latitude;
        private String receive_longitude;
        /**
         * isTimely is a string rather than a boolean, so its accepted values rest on the caller
         * and the server; its getter is getIsTimely, not the boolean-style isTimely.
         */
        private String isTimely;
        /**
         * leftTime is text with no unit or format fixed here.
         */
        private String leftTime;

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

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getReceive_latitude() {
            return receive_latitude;
        }

        public void setReceive_latitude(String receive_latitude) {
            this.receive_latitude = receive_latitude;
        }

        public String getReceive_longitude() {
            return receive_longitude;
        }

        public void setReceive_longitude(String receive_longitude) {
            this.receive_longitude = receive_longitude;
        }

        public String getIsTimely() {
            return isTimely;
        }

        public void setIsTimely(String isTimely) {
            this.isTimely = isTimely;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(String leftTime) {
            this.leftTime = leftTime;
        }
    }
}
