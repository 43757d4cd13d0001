/*
 * Builds the body of a location report sent through YDPBaseRequest. It records who is reporting
 * (phone, delivery id and delivery man id), where (latitude, longitude and adcode), when, and a
 * type value, all as Strings.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 骑士上下班定位接口
 */
public class YDPSetLocationsReq extends YDPBaseRequest<YDPSetLocationsReq.Request> {

    public static class Request {
        private String phone;
        private String deliveryId;
        private String deliveryManId;
        /**
         * Coordinates are text here, as lat and lon are in YDPFindNearKnightReq, so the caller
         * chooses the number format and no range check is made.
         */
        private String latitude;
        private String longitude;
        /**
         * Unlike its siblings, this field is named with underscores, and its accessors keep the
         * same spelling.
         */
        private String location_create_time;
        private String adcode;
        /**
         * type is free text; nothing here limits it to a fixed set of values.
         */
        private String type;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getLocation_create_time() {
            return location_create_time;
        }

        public void setLocation_create_time(String location_create_time) {
            this.location_create_time = location_create_time;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
