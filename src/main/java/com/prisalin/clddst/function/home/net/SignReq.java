package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Request data of capp.workCheckController.checkReport.
 */
public class SignReq extends BaseRequest<SignReq.Request> {

    public static class Request {

        private String deliveryId;
        private String deliveryManId;
        private String phone;
        private String log;
        private String lat;
        private String address;
        private String comLoacl;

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

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getComLoacl() {
            return comLoacl;
        }

        public void setComLoacl(String comLoacl) {
            this.comLoacl = comLoacl;
        }
    }
}
