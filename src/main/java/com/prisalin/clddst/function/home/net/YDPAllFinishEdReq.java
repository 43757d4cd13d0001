/*
 * Carries the payload for the allFinished call on the YDP request base: delivery and person ids,
 * the person's name and phone, and a latitude and longitude. All six fields are strings, unchecked
 * and null until set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.scanningOrder.allFinished.
 */
public class YDPAllFinishEdReq extends YDPBaseRequest<YDPAllFinishEdReq.Request> {

    public static class Request {

        private String deliveryId;
        private String deliveryManId;
        /**
         * Name and phone are sent beside the id; nothing here checks that they belong to the same
         * person.
         */
        private String deliveryManName;
        private String phone;
        /**
         * Position is two strings, so any conversion from a number and its text format are left to
         * the caller.
         */
        private String latitude;
        private String longitude;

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
    }
}
