/*
 * Carries the request body of the arrive-order call: the Request bean holds order, shop, delivery
 * and rider ids, timing flags, a state and the confirming coordinates, and is the type argument of
 * BaseRequest. Every field is a String with a plain getter and setter and no checks.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

public class ArriveOrderReq extends BaseRequest<ArriveOrderReq.Request> {

    /**
     * Nothing validates or converts values, so unset fields stay null and the caller decides the
     * text form of ids, times and flags.
     */
    public static class Request {

        private String orderFrom;
        private String phone;

        private String deliveryId;
        /**
         * isTimely and state are Strings rather than booleans or numbers, so no range is enforced
         * here.
         */
        private String isTimely;
        /**
         * estimatedArriveTime is text too; its format is set by whoever fills it.
         */
        private String estimatedArriveTime;
        private String originId;
        private String orderId;
        private String deliveryManId;
        private String state;
        /**
         * Both confirm_ coordinates are Strings, unlike the double coordinates in
         * NotReceiverOrderListRes rows, so the caller picks their precision when converting.
         */
        private String confirm_longitude;     // 	经度

        private String confirm_latitude;      // 	纬度
        private String shopId;
        /**
         * deliveryManName travels next to deliveryManId; nothing here checks that the two describe
         * the same rider.
         */
        private String deliveryManName;

        public String getOrderFrom() {
            return orderFrom;
        }

        public void setOrderFrom(String orderFrom) {
            this.orderFrom = orderFrom;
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

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getConfirm_latitude() {
            return confirm_latitude;
        }

        public void setConfirm_latitude(String confirm_latitude) {
            this.confirm_latitude = confirm_latitude;
        }

        public String getConfirm_longitude() {
            return confirm_longitude;
        }

        public void setConfirm_longitude(String confirm_longitude) {
            this.confirm_longitude = confirm_longitude;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getDeliveryManName() {
            return deliveryManName;
        }

        public void setDeliveryManName(String deliveryManName) {
            this.deliveryManName = deliveryManName;
        }

    }
}
