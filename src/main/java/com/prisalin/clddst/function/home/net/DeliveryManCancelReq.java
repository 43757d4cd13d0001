/*
 * Holds the nine string fields of an order cancellation as a BaseRequest's data. It names who
 * cancels (deliveryId, deliveryManId, phone) and which order (orderId, shopId), and adds a reason
 * plus knightFines, merchantsFines and principal. Every value is text, so a caller holding numbers
 * must format them first. Any field left unset stays null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.order.deliveryManCancel.
 */
public class DeliveryManCancelReq extends BaseRequest<DeliveryManCancelReq.Request> {

    /**
     * Each accessor pair only stores and returns its value; no field is validated, trimmed or
     * defaulted.
     */
    public static class Request {

        private String deliveryId;
        private String deliveryManId;
        /**
         * knightFines, merchantsFines and principal are strings like the other fields. The caller
         * decides how any number is written into them.
         */
        private String knightFines;
        private String merchantsFines;
        private String principal;
        private String phone;
        private String orderId;
        private String shopId;
        private String reason;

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

        public String getPrincipal() {
            return principal;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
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
    }
}
