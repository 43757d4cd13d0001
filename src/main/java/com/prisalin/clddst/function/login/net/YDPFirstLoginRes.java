/*
 * Models the login reply: the Response body is the type argument of YDPBaseResponse, which in turn
 * is the type argument of YDPPubResponse, so reading the user means going through both wrappers.
 * Response is a plain holder of the logged-in user's profile and mixes String identifiers with int
 * codes.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 功能：登录返回类
 */
public class YDPFirstLoginRes extends YDPPubResponse<YDPBaseResponse<YDPFirstLoginRes.Response>> {

    public static class Response {
        private String phone;
        private String name;
        /**
         * sex, province, city, country and workStatus are ints, so on an object whose setters were
         * never called each reads 0, and that 0 can't be told apart from a real 0.
         */
        private int sex;
        private String photo;
        /**
         * province, city and country are ints here, while YDPGetCityReq and YDPGetCountryReq take
         * their ids as Strings, so passing one on needs a conversion, such as 11 becoming "11".
         */
        private int province;
        private int city;
        private int country;
        private String address;
        /**
         * deliveryId and deliveryManId are Strings with the same names as fields of
         * JobSummaryListReq.Request, so they can be copied across without conversion.
         */
        private String deliveryId;
        private String deliveryManId;
        private String bindWx;
        private int workStatus;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public int getCountry() {
            return country;
        }

        public void setCountry(int country) {
            this.country = country;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getBindWx() {
            return bindWx;
        }

        public void setBindWx(String bindWx) {
            this.bindWx = bindWx;
        }

        public int getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(int workStatus) {
            this.workStatus = workStatus;
        }
    }
}
