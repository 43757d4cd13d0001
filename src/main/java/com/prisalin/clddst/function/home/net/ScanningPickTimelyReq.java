/*
 * Request body typed into BaseRequest. It holds String identifiers, a position as longitude and
 * latitude, origin and source values, and a name and phone. Every field is a String with a plain
 * getter and setter, starts null, and is neither validated nor converted in this class.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

public class ScanningPickTimelyReq extends BaseRequest<ScanningPickTimelyReq.ScanningPickTimelyRequest> {

    public static class ScanningPickTimelyRequest {
        private String deliveryId;
        private String deliveryManId;
        /**
         * Longitude and latitude are kept as Strings, not numbers, so any text the caller sets is
         * stored unchanged and no range check is applied here.
         */
        private String longitude;
        private String latitude;

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }

        public String getOrderFrom() {
            return orderFrom;
        }

        public void setOrderFrom(String orderFrom) {
            this.orderFrom = orderFrom;
        }

        /**
         * originId and orderFrom are declared after the accessors that use them. Java allows a
         * method to refer to a field declared later, so the placement changes nothing.
         */
        private String originId;

        private String orderFrom;


        private String deliveryManName;
        private String phone;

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
    }


}
