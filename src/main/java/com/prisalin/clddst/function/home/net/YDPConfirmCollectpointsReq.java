/*
 * Carries delivery and courier identity, phone, location as text, a collect type and name, a
 * version string and a list of origin ids as the typed body of a YDPBaseRequest. All members are
 * plain fields with getters and setters and no logic, so every value is null until set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

import java.util.List;

/**
 * Request data of capp.scanning.v14.deScanningFinishedTimely.
 */
public class YDPConfirmCollectpointsReq extends YDPBaseRequest<YDPConfirmCollectpointsReq.Request> {

    public static class Request {

        private String deliveryId;
        private String deliveryManId;
        private String deliveryManName;
        private String phone;
        /**
         * Latitude and longitude are Strings here, unlike the double coordinates in YDPCashPayReq,
         * so callers format the numbers themselves and an unset value is null.
         */
        private String latitude;
        private String longitude;
        private String collectType;
        private String collectName;
        private String version;
        /**
         * Each origin id is wrapped in its own OriginIdsBean rather than kept as a plain String
         * list, so callers build one bean per id.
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

        public String getCollectType() {
            return collectType;
        }

        public void setCollectType(String collectType) {
            this.collectType = collectType;
        }

        public String getCollectName() {
            return collectName;
        }

        public void setCollectName(String collectName) {
            this.collectName = collectName;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public List<OriginIdsBean> getOriginIds() {
            return originIds;
        }

        /**
         * Stores the given list by reference; duplicates or null entries are not filtered.
         */
        public void setOriginIds(List<OriginIdsBean> originIds) {
            this.originIds = originIds;
        }

        public static class OriginIdsBean {

            /**
             * The only field of the wrapper; an OriginIdsBean with no id set holds null.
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
