/*
 * Defines a request payload type: a Request bean of six plain fields passed as the type argument
 * of YDPBaseRequest. Its accessors only store and return values, with no checks or defaults beyond
 * Java's.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPgetBatchSysReq extends YDPBaseRequest<YDPgetBatchSysReq.Request> {

    public static class Request {

        private String sendAdcode;
        /**
         * orderType is an int here but a String in YDPWaitPrinterRes.DataBean. An unset value
         * reads 0.
         */
        private int orderType;
        /**
         * An unset deliveryFee reads 0.0, indistinguishable from an explicit zero fee.
         */
        private double deliveryFee;
        private String shopId;
        private String couponUserId;
        private String unitId;

        public String getSendAdcode() {
            return sendAdcode;
        }

        public void setSendAdcode(String sendAdcode) {
            this.sendAdcode = sendAdcode;
        }

        public String getCouponUserId() {
            return couponUserId;
        }

        public void setCouponUserId(String couponUserId) {
            this.couponUserId = couponUserId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public double getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(double deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }
    }
}
