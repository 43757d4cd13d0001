/*
 * Holds the data sent for the branch lookups named in its doc comment. The nested Request is the
 * type argument of YDPBaseRequest and carries branch, delivery and position strings, each set
 * through its own setter.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.scanning.v14.findcoBranch, capp.scanningOrder.findCooperation.
 */
public class YDPFindCooperationReq extends YDPBaseRequest<YDPFindCooperationReq.Request> {

    public static class Request {

        /**
         * Fields left unset remain null; nothing here requires any of them before the request is
         * built.
         */
        private String branchCode;
        private String deliveryId;
        private String deliveryManId;
        /**
         * Latitude and longitude are strings, so the caller formats the numbers; nothing here
         * checks their range or that both are set.
         */
        private String latitude;
        private String longitude;

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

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
    }
}
