/*
 * Holds the payload for adding a salesman: the delivery person id, a branch code and name, a
 * salesman code, sex and phone, and a location given twice, once as province, city and county
 * codes and once as their names, plus a street address. Every field is a string with no checks, so
 * nothing here keeps the codes and the names consistent.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.salesman.addSalesman.
 */
public class YDPAddSalesManReq extends YDPBaseRequest<YDPAddSalesManReq.Request> {

    /**
     * Thirteen string fields, each null until its setter runs.
     */
    public static class Request {

        private String deliveryManId;
        /**
         * branchCode and branchName are set separately; setting only one leaves the other null.
         */
        private String branchCode;
        private String branchName;
        private String salesmanCode;
        /**
         * sex is free text; this class defines no allowed values for it.
         */
        private String sex;
        private String phone;
        /**
         * Province, city and county each have a code field and a name field that are independent,
         * so a caller must fill each pair from the same source for them to describe the same
         * place.
         */
        private String provinceCode;
        private String cityCode;
        private String countyCode;
        private String province;
        private String city;
        private String county;
        private String address;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCountyCode() {
            return countyCode;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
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
    }
}
