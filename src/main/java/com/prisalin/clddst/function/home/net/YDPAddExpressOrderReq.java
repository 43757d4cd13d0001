/*
 * Builds the payload for adding an express order on the YDP request base: a batch id, the delivery
 * person and order ids, then a receiver and a sender, each described by name, phone, province,
 * city, county and street address. The receiver and sender blocks mirror each other field for
 * field. Every field is a string with no validation or default.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.express.order.addExpressOrder.
 */
public class YDPAddExpressOrderReq extends YDPBaseRequest<YDPAddExpressOrderReq.Request> {

    /**
     * Holds fifteen string fields, each with a getter and setter; a new Request has all of them
     * null.
     */
    public static class Request {

        /**
         * Groups the order under a batch; nothing here checks that the batch exists or that
         * orderId belongs to it.
         */
        private String batchId;
        private String deliveryManId;
        private String orderId;
        /**
         * The field keeps the spelling receiverAdderss and its getter and setter follow it, so a
         * rename must change all three together.
         */
        private String receiverAdderss;
        private String receiverProvince;
        private String receiverCity;
        private String receiverCounty;
        /**
         * Receiver name and phone are unchecked strings; an empty or malformed phone passes
         * through unchanged.
         */
        private String receiverName;
        private String receiverPhone;
        private String senderName;
        private String senderPhone;
        /**
         * senderAdderss keeps the same spelling as receiverAdderss, in the field and in its getter
         * and setter.
         */
        private String senderAdderss;
        private String senderProvince;
        private String senderCity;
        private String senderCounty;

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getReceiverAdderss() {
            return receiverAdderss;
        }

        public void setReceiverAdderss(String receiverAdderss) {
            this.receiverAdderss = receiverAdderss;
        }

        public String getReceiverProvince() {
            return receiverProvince;
        }

        public void setReceiverProvince(String receiverProvince) {
            this.receiverProvince = receiverProvince;
        }

        public String getReceiverCity() {
            return receiverCity;
        }

        public void setReceiverCity(String receiverCity) {
            this.receiverCity = receiverCity;
        }

        public String getReceiverCounty() {
            return receiverCounty;
        }

        public void setReceiverCounty(String receiverCounty) {
            this.receiverCounty = receiverCounty;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSenderPhone() {
            return senderPhone;
        }

        public void setSenderPhone(String senderPhone) {
            this.senderPhone = senderPhone;
        }

        public String getSenderAdderss() {
            return senderAdderss;
        }

        public void setSenderAdderss(String senderAdderss) {
            this.senderAdderss = senderAdderss;
        }

        public String getSenderProvince() {
            return senderProvince;
        }

        public void setSenderProvince(String senderProvince) {
            this.senderProvince = senderProvince;
        }

        public String getSenderCity() {
            return senderCity;
        }

        public void setSenderCity(String senderCity) {
            this.senderCity = senderCity;
        }

        public String getSenderCounty() {
            return senderCounty;
        }

        public void setSenderCounty(String senderCounty) {
            this.senderCounty = senderCounty;
        }
    }
}
