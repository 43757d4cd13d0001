/*
 * Carries the body of a courier's order cancellation: order and shop ids, order type, a reason,
 * three further text fields, the courier's phone and ids, location and a version. Every field is a
 * String with a plain getter and setter, so none is validated or converted and each is null until
 * set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.new.order.deliveryManCancel.
 */
public class YDPDeliveryManCancelReq extends YDPBaseRequest<YDPDeliveryManCancelReq.Request> {

    public static class Request {

        private String orderId;
        private String shopId;
        /**
         * A String here, while YDPCashPayReq holds its orderType as an int; converting between the
         * two is left to callers.
         */
        private String orderType;
        private String reason;
        /**
         * principal, knightFines and merchantsFines are held as text; nothing here parses them,
         * sums them or checks that they agree.
         */
        private String principal;
        private String knightFines;
        private String merchantsFines;
        private String phone;
        /**
         * Unlike YDPDeliveryManExceptionReq, this body has no deliveryManName field, only the
         * courier id.
         */
        private String deliveryId;
        private String deliveryManId;
        /**
         * Coordinates are Strings, so an unset location is null rather than 0.
         */
        private String latitude;
        private String longitude;
        /**
         * Sent as a plain String; no format is checked here.
         */
        private String version;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getPrincipal() {
            return principal;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public String getKnightFines() {
            return knightFines;
        }

        public void setKnightFines(String knightFines) {
            this.knightFines = knightFines;
        }

        public String getMerchantsFines() {
            return merchantsFines;
        }

        public void setMerchantsFines(String merchantsFines) {
            this.merchantsFines = merchantsFines;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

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

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
