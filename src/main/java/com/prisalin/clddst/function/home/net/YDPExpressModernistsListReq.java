/*
 * Request wrapper whose Request body identifies an order, its shop and the delivery man, and
 * carries a state value and confirm coordinates. All fields are Strings with plain accessors and
 * no validation, so the caller formats numbers such as coordinates. Any field left unset stays
 * null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * <p>Title:订单状态上报 </p>
 */
public class YDPExpressModernistsListReq extends YDPBaseRequest<YDPExpressModernistsListReq.Request> {



    public static class Request{

        /**
         * orderFrom and phone are independent Strings; nothing here requires either one.
         */
        private String orderFrom;
        private String phone;

        private String isTimely;
        /**
         * isTimely, estimatedArriveTime and originId are Strings, matching the same-named String
         * fields of YDPDeliveryRobOrderBean, so they can be copied across without conversion.
         */
        private String estimatedArriveTime;
        private String originId;
        private String orderId;
        private String deliveryManId;

        /**
         * A String here, while YDPDeliveryRobOrderBean holds deliveryId and deliveryManId as
         * Object, so copying from that bean needs a check and a conversion.
         */
        private String deliveryId;

        /**
         * Free text; the accessors do not limit it to any set of values.
         */
        private String state;

        /**
         * The only underscore-named fields; their accessors keep the underscore, e.g.
         * getConfirm_latitude, unlike the camelCase fields around them.
         */
        private String confirm_latitude;
        private String confirm_longitude;
        private String shopId;


        /**
         * Sent alongside deliveryManId; the two are set separately, and nothing checks that they
         * match.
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

        /**
         * Like every setter here, it stores the argument unchanged, null included.
         */
        public void setDeliveryManName(String deliveryManName) {
            this.deliveryManName = deliveryManName;
        }
    }
}
