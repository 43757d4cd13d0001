/*
 * Carries an order-change request as the Request type of YDPBaseRequest. It holds a batch id, the
 * kapp person's id, name and phone, a unit id and a position.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of cloudsKappApi.cloudsKappApi.wx.order.orderChange.
 */
public class YDPgetOrderChangeReq extends YDPBaseRequest<YDPgetOrderChangeReq.Request> {

    public static class Request {

        /**
         * batchId is stored as given and stays null if it is never set; nothing here checks it.
         */
        private String batchId;
        /**
         * kappId, kappName and kappPhone are set one at a time, with no check that they agree with
         * each other.
         */
        private String kappId;
        private String kappName;
        private String kappPhone;
        private String unitId;
        /**
         * latitude and longitude are Strings, so the caller must turn the coordinates into text.
         */
        private String latitude;
        private String longitude;

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getKappId() {
            return kappId;
        }

        public void setKappId(String kappId) {
            this.kappId = kappId;
        }

        public String getKappName() {
            return kappName;
        }

        public void setKappName(String kappName) {
            this.kappName = kappName;
        }

        public String getKappPhone() {
            return kappPhone;
        }

        public void setKappPhone(String kappPhone) {
            this.kappPhone = kappPhone;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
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
