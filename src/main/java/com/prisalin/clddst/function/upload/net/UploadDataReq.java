/*
 * Describes the body of a batch upload of third-party waybills: one courier, one position and a
 * list of waybills, each with its own scan time, upload type, reason and handling. The nested
 * Request is the type argument of BaseRequest, so these fields travel as that wrapper's payload.
 * Every value, coordinates included, is a String, so callers format numbers themselves before
 * setting them.
 */
package com.prisalin.clddst.function.upload.net;

import com.prisalin.common.net.BaseRequest;

import java.util.List;

/**
 * 第三方运单批量上传请求
 */
public class UploadDataReq extends BaseRequest<UploadDataReq.Request> {

    /**
     * Unlike YDPUploadDataReq.Request, which gives one type and reason for the whole batch, this
     * body puts type, reason and handling in each OriginIdsBean, so one request can mix waybills
     * of different kinds.
     */
    public static class Request {
        private String deliveryId;
        private String deliveryManId;
        private String deliveryManName;
        private String phone;
        /**
         * Latitude and longitude are text, so a position such as 31.2304 goes in as "31.2304",
         * with whatever precision the caller writes.
         */
        private String latitude;
        private String longitude;
        /**
         * getOriginIds hands back this same list object, so adding to what it returns after
         * setOriginIds changes the batch the request carries.
         */
        private List<OriginIdsBean> originIds;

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

        /**
         * One waybill of the batch; since orderFrom is set per entry, entries from both sources
         * can share one request.
         */
        public static class OriginIdsBean {
            /**
             * 运单号
             */
            private String originId;
            /**
             * 扫描时间
             */
            private String createTime;
            /**
             * 上传类型
             */
            private String type;
            /**
             * 异常原因
             */
            private String reason;
            /**
             * 处理方式
             */
            private String handling;
            /**
             * yd or third
             */
            private String orderFrom;

            public String getOriginId() {
                return originId;
            }

            public void setOriginId(String originId) {
                this.originId = originId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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

            public String getHandling() {
                return handling;
            }

            public void setHandling(String handling) {
                this.handling = handling;
            }

            public String getOrderFrom() {
                return orderFrom;
            }

            public void setOrderFrom(String orderFrom) {
                this.orderFrom = orderFrom;
            }
        }
    }
}
