/*
 * Describes the body that reports finished waybills: the courier, the position, the waybill
 * numbers and one type for all of them, with reason and status used for exceptions. The nested
 * Request is the type argument of YDPBaseRequest. Every value is a String, type included, so codes
 * go in as "3" or "5", not as numbers.
 */
package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.YDPBaseRequest;

import java.util.List;

/**
 * 运单完成上传请求
 */
public class YDPUploadDataReq extends YDPBaseRequest<YDPUploadDataReq.Request> {

    /**
     * These fields apply to the whole batch, and each OriginIdsBean carries only its number, so
     * waybills that need different types or reasons go in separate requests.
     */
    public static class Request {
        private String deliveryId;
        private String deliveryManId;
        private String deliveryManName;
        private String phone;
        /**
         * Coordinates are strings, so a longitude such as 121.4737 is sent as "121.4737",
         * formatted by the caller.
         */
        private String latitude;
        private String longitude;
        /**
         * getOriginIds returns this list itself, so adding to it after setOriginIds grows the
         * batch that is sent.
         */
        private List<OriginIdsBean> originIds;
        /**
         * 3 全部送达, 5 异常处理
         */
        private String type;
        /**
         * 异常原因
         */
        private String reason;
        /**
         * 异常状态
         */
        private String status;
        /**
         * 客户端版本
         */
        private String version;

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

        public List<OriginIdsBean> getOriginIds() {
            return originIds;
        }

        public void setOriginIds(List<OriginIdsBean> originIds) {
            this.originIds = originIds;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Holds only the waybill number; unlike the entry in UploadDataReq it has no time, type or
         * reason of its own.
         */
        public static class OriginIdsBean {
            /**
             * 运单号
             */
            private String originId;

            public String getOriginId() {
                return originId;
            }

            public void setOriginId(String originId) {
                this.originId = originId;
            }
        }
    }
}
