/*
 * Models the detail reply for one express order. YDPPubResponse wraps YDPBaseResponse, whose
 * payload is a single Response object, not a list. Response is a plain bean of string fields with
 * paired getters and setters and no logic, so whatever fills it decides every value it returns.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.io.Serializable;

/**
 * Detail of an express order.
 */
public class YDPExpressModernistsOrderDetailRes extends YDPPubResponse<YDPBaseResponse<YDPExpressModernistsOrderDetailRes.Response>> {

    /**
     * Implements Serializable, so an instance can be written with Java serialization. That holds
     * only while every field stays serializable, which is true now because each field is a String.
     */
    public static class Response implements Serializable {

        /**
         * orderId and originId are separate identifier strings; neither is checked or derived from
         * the other here.
         */
        private String orderId;
        private String originId;
        private String orderType;
        /**
         * createTime and the two later time fields are strings, so this class applies no date
         * parsing or time zone.
         */
        private String createTime;
        private String branchName;
        private String receiverName;
        private String receiverAddress;
        private String orderRemark;
        private String abnormalInfo;
        /**
         * The field lPickUpTime has the accessors getLPickUpTime and setLPickUpTime, while
         * lconfirmReceiveTime pairs with getLconfirmReceiveTime. A rename must keep each field and
         * its accessors in step for any mapper that reads either one.
         */
        private String lPickUpTime;
        private String lconfirmReceiveTime;
        /**
         * The pickup and confirm positions are two latitude and longitude pairs held as strings.
         * Nothing checks their range or format, so a missing value is null and the caller must
         * parse before use.
         */
        private String pickUpLatitude;
        private String pickUpLongitude;
        private String confirmLatitude;
        private String confirmLongitude;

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

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public String getAbnormalInfo() {
            return abnormalInfo;
        }

        public void setAbnormalInfo(String abnormalInfo) {
            this.abnormalInfo = abnormalInfo;
        }

        /**
         * The capital L after "get" is how the lower-case l prefix of the field appears in a
         * bean-style accessor name.
         */
        public String getLPickUpTime() {
            return lPickUpTime;
        }

        public void setLPickUpTime(String lPickUpTime) {
            this.lPickUpTime = lPickUpTime;
        }

        public String getLconfirmReceiveTime() {
            return lconfirmReceiveTime;
        }

        public void setLconfirmReceiveTime(String lconfirmReceiveTime) {
            this.lconfirmReceiveTime = lconfirmReceiveTime;
        }

        public String getPickUpLatitude() {
            return pickUpLatitude;
        }

        public void setPickUpLatitude(String pickUpLatitude) {
            this.pickUpLatitude = pickUpLatitude;
        }

        public String getPickUpLongitude() {
            return pickUpLongitude;
        }

        public void setPickUpLongitude(String pickUpLongitude) {
            this.pickUpLongitude = pickUpLongitude;
        }

        public String getConfirmLatitude() {
            return confirmLatitude;
        }

        public void setConfirmLatitude(String confirmLatitude) {
            this.confirmLatitude = confirmLatitude;
        }

        public String getConfirmLongitude() {
            return confirmLongitude;
        }

        public void setConfirmLongitude(String confirmLongitude) {
            this.confirmLongitude = confirmLongitude;
        }
    }
}
