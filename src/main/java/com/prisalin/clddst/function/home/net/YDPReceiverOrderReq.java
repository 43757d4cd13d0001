/*
 * Holds the request for the single-order call: the delivery, delivery-man, shop and order ids,
 * plus a state, an order type, a receive time and pick-up coordinates. All of these are Strings
 * that stay null unless set, and the object is carried as the type argument of YDPBaseRequest.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.order.aSingleOrder.
 */
public class YDPReceiverOrderReq extends YDPBaseRequest<YDPReceiverOrderReq.Request> {

    public static class Request {

        private String deliveryId;
        private String deliveryManId;
        /**
         * state is free text here; this class defines no allowed values, so whatever the caller
         * sets is what the object holds.
         */
        private String state;
        private String shopId;
        private String orderId;
        private String orderType;
        /**
         * receiveTime keeps the text as given, with no date parsing or format check.
         */
        private String receiveTime;
        /**
         * The pick-up coordinates keep underscores in both the field and accessor names, unlike
         * the rest; each is set on its own, so setting only one leaves the other null.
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

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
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
