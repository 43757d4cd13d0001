/*
 * Builds the body of an order-cancel request: the nested Request, given to YDPBaseRequest as its
 * type argument, holds ids for the batch, coupon user, wId, kapp and unit, the kapp's name and
 * phone, a reason text and reason type, an int flag and a latitude/longitude pair. Accessors only
 * read or write fields, and two fields have more than one accessor pair, so either spelling
 * reaches the same value.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * <pre>
 *     desc   : 取消订单请求体
 * </pre>
 */
public class YDPBatchOrderCancelReq extends YDPBaseRequest<YDPBatchOrderCancelReq.Request> {
    public static class Request {

        /**
         * batchId : 77fd83b194534efda03e3e59f38550F9
         * couponUserId : 77fd83b194534efda03e3e59f38550F9
         * abnormalInfo : 取消原因
         * wId : 7c90902d91864c4ab5995f5b09116b8e
         * kappName : 自动化快递员
         * kappId : 77fd83b194534efda03e3e59f38550F9
         * unitId : 16ed186e203c4a9695d820fa1ef2b0f4
         * flag : 操作状态
         */

        private String batchId;
        private String couponUserId;
        private String abnormalInfo;
        /**
         * Reached by both getwId/setwId and getWId/setWId; a value written through one pair is the
         * value read through the other.
         */
        private String wId;
        private String kappName;
        private String kappId;
        private String unitId;
        private String kappPhone;
        //操作状态
        private int flag;
        //纬度
        private double latitude;
        //经度
        private double longitude;
        /**
         * reasonType is a String kept beside the free-text abnormalInfo; nothing here ties the two
         * together or checks either.
         */
        private String reasonType;

        public String getReasonType() {
            return reasonType;
        }

        public void setReasonType(String reasonType) {
            this.reasonType = reasonType;
        }
        public String getwId() {
            return wId;
        }

        public void setwId(String wId) {
            this.wId = wId;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getCouponUserId() {
            return couponUserId;
        }

        public void setCouponUserId(String couponUserId) {
            this.couponUserId = couponUserId;
        }

        public String getAbnormalInfo() {
            return abnormalInfo;
        }

        public void setAbnormalInfo(String abnormalInfo) {
            this.abnormalInfo = abnormalInfo;
        }

        public String getWId() {
            return wId;
        }

        public void setWId(String wId) {
            this.wId = wId;
        }

        public String getKappId() {
            return kappId;
        }

        public void setKappId(String kappId) {
            this.kappId = kappId;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getKappName() {
            return kappName;
        }

        public void setKappName(String kappName) {
            this.kappName = kappName;
        }

        /**
         * Latitude and longitude are doubles defaulting to 0.0, so a request built without setting
         * them holds 0.0 rather than a missing value.
         */
        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        /**
         * flag is a plain int whose values are not checked here; a flag that was never set reads
         * as 0.
         */
        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        /**
         * getBatchID and setBatchID share the batchId field with getBatchId and setBatchId, so
         * both spellings see the same value.
         */
        public String getBatchID() {
            return batchId;
        }

        public void setBatchID(String batchId) {
            this.batchId = batchId;
        }

        public String getKappPhone() {
            return kappPhone;
        }

        public void setKappPhone(String kappPhone) {
            this.kappPhone = kappPhone;
        }

    }
}
