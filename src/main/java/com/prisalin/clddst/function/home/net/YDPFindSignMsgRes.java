/*
 * Models the sign-up details reply: YDPPubResponse wraps YDPBaseResponse, whose payload Response
 * holds branch, identity, contact and address strings. Response is a bean with no logic; each
 * field is null until filled and is returned exactly as set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * The salesman registration of the courier.
 */
public class YDPFindSignMsgRes extends YDPPubResponse<YDPBaseResponse<YDPFindSignMsgRes.Response>> {

    public static class Response {

        /**
         * branchCode and branchName arrive together in this payload, so when this reply is at hand
         * the name does not have to be looked up separately.
         */
        private String branchCode;
        private String branchName;
        private String salesmanCode;
        private String name;
        /**
         * sex is a string, so any mapping to a display label is up to the caller.
         */
        private String sex;
        /**
         * idCard and phone are strings, which keeps leading zeros and any letter or plus sign that
         * a number type would drop.
         */
        private String idCard;
        private String phone;
        /**
         * The address is split into province, city, county and a free address line; nothing here
         * combines them.
         */
        private String province;
        private String city;
        private String county;
        private String address;
        /**
         * isAble is a string, not a boolean, so a caller must compare its text to decide the
         * state. Its accessors keep the "is" as part of the name: getIsAble and setIsAble.
         */
        private String isAble;

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getSalesmanCode() {
            return salesmanCode;
        }

        public void setSalesmanCode(String salesmanCode) {
            this.salesmanCode = salesmanCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIsAble() {
            return isAble;
        }

        public void setIsAble(String isAble) {
            this.isAble = isAble;
        }
    }
}
