/*
 * Holds the payload for the aSendHandle call on the YDP request base: order, shop, delivery and
 * person ids, the person's name and phone, a latitude and longitude, an order type, a timeliness
 * flag, an estimated arrival time and a version. All twelve fields are strings with no validation,
 * and a new Request has each of them null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.new.order.aSendHandle.
 */
public class YDPArriveOrderReq extends YDPBaseRequest<YDPArriveOrderReq.Request> {

    public static class Request {

        private String orderId;
        private String shopId;
        private String deliveryId;
        private String deliveryManId;
        private String deliveryManName;
        private String latitude;
        private String longitude;
        /**
         * orderType is a string here, while YDPBatchOrderChangeReq.Request holds orderType as an
         * int, so a value moved between the two needs a conversion.
         */
        private String orderType;
        private String phone;
        /**
         * isTimely is text, not a boolean; its getter is getIsTimely, the same form RobOrderReq
         * uses.
         */
        private String isTimely;
        /**
         * The estimated arrival time is plain text with no format or time zone fixed here.
         */
        private String estimatedArriveTime;
        /**
         * version is one more string field; this class gives it no default.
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

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIsTimely() {
            return isTimely;
        }

        public void setIsTimely(String isTimely) {
            this.isTimely = isTimely;
        }

        public String getEstimatedArriveTime() {
            return estimatedArriveTime;
        }

        public void setEstimatedArriveTime(String estimatedArriveTime) {
            this.estimatedArriveTime = estimatedArriveTime;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
