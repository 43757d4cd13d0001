/*
 * Defines the body of an order-grab request as a nested Request bean, which is the type parameter
 * of YDPBaseRequest. The outer class adds nothing of its own. Callers fill a Request through its
 * setters and hand it to the base request. Every field is a String, including flags, coordinates
 * and amounts, so no parsing or range check happens here and any field left unset stays null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.new.order.grabbaSingle.
 */
public class YDPRobOrderReq extends YDPBaseRequest<YDPRobOrderReq.Request> {

    /**
     * Plain mutable bean with only the default constructor. Setters store the given value as is
     * and getters return it unchanged, so a fresh instance has every field null.
     */
    public static class Request {

        /**
         * deliveryId and deliveryManId are two independent texts; nothing here checks that they
         * refer to related records.
         */
        private String deliveryId;
        private String deliveryManId;
        private String deliveryManName;
        private String phone;
        private String shopId;
        private String orderId;
        private String orderType;
        /**
         * state, isTimely and leftTime are Strings, so any numeric or boolean value must be turned
         * into text by the caller before it is set.
         */
        private String state;
        private String isTimely;
        private String leftTime;
        /**
         * couponsId, discount and allowanceType are stored as given. No pairing between them is
         * enforced, so any one of them may be set alone.
         */
        private String couponsId;
        private String discount;
        private String allowanceType;
        private String source;
        private String version;
        /**
         * latitude and longitude are separate Strings whose format and precision are whatever the
         * caller writes; swapping the two setters would go unnoticed here.
         */
        private String latitude;
        private String longitude;
        private String adCode;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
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

        public String getCouponsId() {
            return couponsId;
        }

        public void setCouponsId(String couponsId) {
            this.couponsId = couponsId;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getAllowanceType() {
            return allowanceType;
        }

        public void setAllowanceType(String allowanceType) {
            this.allowanceType = allowanceType;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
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

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }
    }
}
