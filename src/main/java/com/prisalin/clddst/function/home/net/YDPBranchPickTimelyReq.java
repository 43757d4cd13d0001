/*
 * Holds a pickup request body: ScanningPickTimelyRequest, given to YDPBaseRequest as its type
 * argument, carries the delivery man's id, name and phone, a deliveryId, String coordinates and a
 * list of OriginIdsBean entries. Each entry pairs an originId with a branchCode, so one request
 * can cover several waybills across branches.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

import java.util.List;

/**
 * <pre>
 *     desc   : 电子面单分部揽件请求体
 * </pre>
 */
public class YDPBranchPickTimelyReq extends YDPBaseRequest<YDPBranchPickTimelyReq.ScanningPickTimelyRequest> {
    /**
     * The nested class is named ScanningPickTimelyRequest rather than Request, so code building
     * the parent's payload refers to that name.
     */
    public static class ScanningPickTimelyRequest {

        /**
         * deliveryId : 派件员对应的配送点id  非必传
         * originIds : [{"originId":"运单编号"，"branchCode":"分部加盟商代码"}]
         * deliveryManId : CNM id
         * phone : CNM手机号
         * longitude : 地址经度
         * latitude : 地址纬度
         * deliveryManName : 派件员名字
         */

        private String deliveryId;
        private String deliveryManId;
        private String phone;
        private String deliveryManName;
        /**
         * Longitude and latitude are Strings here, unlike the double coordinates in the
         * order-detail and cancel requests, so callers format numbers before setting them.
         */
        private String longitude;
        private String latitude;
        /**
         * The list is stored and returned by reference; it is null until set, and an empty list
         * names no waybills.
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDeliveryManName() {
            return deliveryManName;
        }

        public void setDeliveryManName(String deliveryManName) {
            this.deliveryManName = deliveryManName;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public List<OriginIdsBean> getOriginIds() {
            return originIds;
        }

        public void setOriginIds(List<OriginIdsBean> originIds) {
            this.originIds = originIds;
        }

        /**
         * One waybill entry; originId and branchCode are independent Strings with no check that
         * either is set.
         */
        public static class OriginIdsBean {
            /**
             * originId : 运单编号
             * branchCode : 加盟商编码
             */

            private String originId;
            private String branchCode;

            public String getOriginId() {
                return originId;
            }

            public void setOriginId(String originId) {
                this.originId = originId;
            }

            public String getBranchCode() {
                return branchCode;
            }

            public void setBranchCode(String branchCode) {
                this.branchCode = branchCode;
            }
        }
    }
}
