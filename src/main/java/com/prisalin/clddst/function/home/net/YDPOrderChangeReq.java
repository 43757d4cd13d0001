/*
 * Holds the request for the order-change call. A caller fills in the order, the delivery man, the
 * amount and the weight, and the object is passed as the type argument of YDPBaseRequest. Every
 * field is a String with no checks here, so an unset one stays null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.new.order.orderChange.
 */
public class YDPOrderChangeReq extends YDPBaseRequest<YDPOrderChangeReq.Request> {

    public static class Request {

        /**
         * orderId and originId are separate fields kept side by side; nothing here links or
         * compares them.
         */
        private String orderId;
        private String originId;
        private String deliveryManId;
        private String deliveryManName;
        private String phone;
        /**
         * orderAmount and orderWeight are text, so the caller formats the numbers, such as a
         * weight of 2.5 set as "2.5"; no rounding or unit conversion happens here.
         */
        private String orderAmount;
        private String orderWeight;
        /**
         * appId and version belong to each Request instance; nothing in this class fills them, so
         * they stay null unless a caller sets them.
         */
        private String appId;
        private String version;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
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

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderWeight() {
            return orderWeight;
        }

        public void setOrderWeight(String orderWeight) {
            this.orderWeight = orderWeight;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
