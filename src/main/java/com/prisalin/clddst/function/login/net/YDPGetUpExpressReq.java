/*
 * Requests a waybill number: YDPBaseRequest is bound to the nested Request, which carries the
 * recipient's name, phone and address, an order id and a type, all as Strings that stay null until
 * set. The region is given twice, once as names in province, city and county and once as codes in
 * provinceCode, cityCode and countyCode, and nothing here keeps the two sets in step.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 功能：获取运单号请求类
 */
public class YDPGetUpExpressReq extends YDPBaseRequest<YDPGetUpExpressReq.Request> {

    public static class Request {
        private String address;
        /**
         * Names and codes have separate setters, so changing the province means setting both
         * province and provinceCode, and the same holds for city and county.
         */
        private String province;
        private String city;
        private String county;
        /**
         * The code fields are Strings like the codes in YDPProvinceModel, YDPCityModel and
         * YDPCountryModel, so stored codes can be passed over unchanged.
         */
        private String provinceCode;
        private String cityCode;
        private String countyCode;
        private String name;
        private String orderId;
        private String phone;
        private String type;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
