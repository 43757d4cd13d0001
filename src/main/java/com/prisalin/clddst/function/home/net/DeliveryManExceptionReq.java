/*
 * Holds the thirteen string fields of an order exception report as a BaseRequest's data. They
 * cover the courier (deliveryId, deliveryManId, deliveryManName, phone), the position (latitude,
 * longitude) and the order (orderId, shopId, originId, orderFrom). isDel, handling and reason
 * complete the report. Any field left unset stays null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.order.deliveryManException.
 */
public class DeliveryManExceptionReq extends BaseRequest<DeliveryManExceptionReq.Request> {

    public static class Request {

        private String deliveryId;
        private String deliveryManId;
        /**
         * The coordinates are text. A caller holding double values must convert them, and unset
         * ones stay null.
         */
        private String latitude;
        private String longitude;
        /**
         * isDel is a string, not a boolean, so whatever value the server expects must be written
         * as text.
         */
        private String isDel;
        private String handling;
        private String phone;
        private String orderId;
        private String shopId;
        private String reason;
        /**
         * originId and orderFrom, like orderId and shopId, also appear in
         * NotArriveOrderListRes.RowsBean. A row from that list can fill them directly.
         */
        private String originId;
        private String deliveryManName;
        private String orderFrom;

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

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public String getHandling() {
            return handling;
        }

        public void setHandling(String handling) {
            this.handling = handling;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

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

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }

        public String getDeliveryManName() {
            return deliveryManName;
        }

        public void setDeliveryManName(String deliveryManName) {
            this.deliveryManName = deliveryManName;
        }

        public String getOrderFrom() {
            return orderFrom;
        }

        public void setOrderFrom(String orderFrom) {
            this.orderFrom = orderFrom;
        }
    }
}
