/*
 * Carries the body of a courier's order exception report: order and shop ids, order type, a
 * reason, a handling value, a deletion marker, the courier's phone, ids and name, location and a
 * version. Every field is a String with a plain getter and setter, so none is validated and each
 * is null until set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.new.order.deliveryManException.
 */
public class YDPDeliveryManExceptionReq extends YDPBaseRequest<YDPDeliveryManExceptionReq.Request> {

    public static class Request {

        private String orderId;
        private String shopId;
        private String orderType;
        private String reason;
        /**
         * Free text as far as this class goes; no allowed set of handling values is enforced.
         */
        private String handling;
        /**
         * A String rather than a boolean, so any value can be stored and callers must agree on the
         * text they compare against.
         */
        private String isDel;
        private String phone;
        private String deliveryId;
        private String deliveryManId;
        /**
         * Present here but not in YDPDeliveryManCancelReq, which otherwise shares most of these
         * fields.
         */
        private String deliveryManName;
        /**
         * Coordinates are Strings as in the cancel request, so they are null, not 0, until set.
         */
        private String latitude;
        private String longitude;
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

        public String getHandling() {
            return handling;
        }

        public void setHandling(String handling) {
            this.handling = handling;
        }

        /**
         * Named getIsDel after the field rather than isDel as a boolean getter would be, since the
         * field is a String.
         */
        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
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

        public String getDeliveryManName() {
            return deliveryManName;
        }

        public void setDeliveryManName(String deliveryManName) {
            this.deliveryManName = deliveryManName;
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
