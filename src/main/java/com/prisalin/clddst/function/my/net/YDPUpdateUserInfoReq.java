/*
 * Carries the profile fields to change for one delivery man, identified by deliveryManId, as a
 * YDPBaseRequest body. UpdateUserInfoReq.Request extends this Request unchanged, so edits here
 * affect both requests.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 修改个人信息接口
 */
public class YDPUpdateUserInfoReq extends YDPBaseRequest<YDPUpdateUserInfoReq.Request> {

    public static class Request {
        private String name;
        private String deliveryManId;
        /**
         * sex and the three region codes are ints, the same types as in YDPGetUserInfoRes.ManBean,
         * so values read there copy across directly. An unset int reads as 0, which cannot be told
         * apart from a real 0.
         */
        private int sex;
        private int province;
        private int city;
        private int country;
        private String address;
        /**
         * bindWx is a String here, as it is in ManBean.
         */
        private String bindWx;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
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

        public String getBindWx() {
            return bindWx;
        }

        public void setBindWx(String bindWx) {
            this.bindWx = bindWx;
        }
    }
}
