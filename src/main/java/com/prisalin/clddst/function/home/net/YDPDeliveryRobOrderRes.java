/*
 * Holds a list reply of orders as the Response payload of YDPPubResponse: a remark plus a list of
 * DataBean, one per order. Each DataBean carries batch and shop ids, type, source and status,
 * timing, sender and receiver addresses split into province, city and county, a location and
 * distance, cargo details and price text. All members are plain fields with getters and setters
 * and no logic, so filtering, sorting and grouping by batchId are left to the code that reads the
 * list.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * Orders waiting to be grabbed for delivery; orders of one batch share a batchId.
 */
public class YDPDeliveryRobOrderRes extends YDPPubResponse<YDPDeliveryRobOrderRes.Response> {

    public static class Response {

        /**
         * Unlike YDPBatchOrderChangeRes.Response there is no result flag here, only the remark and
         * the data.
         */
        private String remark;
        /**
         * May be null when never set; code that loops over getData() must check first, and an
         * empty list is a separate case.
         */
        private List<DataBean> data;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the caller's list itself, so later changes to it show through this reply.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Several entries can share one batchId; nothing here groups them, so callers acting
             * per batch must collect them themselves.
             */
            private String batchId;
            private String shopId;
            private String orderType;
            /**
             * orderSource and isSingle are ints, so each is 0 until set, while orderType and
             * orderStatus beside them are Strings; compare each with the matching type.
             */
            private int orderSource;
            private String orderStatus;
            /**
             * Times are kept as text, not parsed dates, so comparing or sorting by them depends on
             * their string format.
             */
            private String orderTime;
            private String orderRemark;
            private int isSingle;
            /**
             * sSingleTime and eSingleTime are a pair of text times; nothing here checks that one
             * comes before the other.
             */
            private String sSingleTime;
            private String eSingleTime;
            /**
             * The sender address is split into province, city, county and address, and the
             * receiver fields below follow the same four-part shape.
             */
            private String sendProvince;
            private String sendCity;
            private String sendCounty;
            private String sendAddress;
            /**
             * Latitude and longitude are doubles reading 0.0 until set, while distance beside them
             * is a String, so arithmetic on distance needs parsing first.
             */
            private double latitude;
            private double longitude;
            private String distance;
            private String receiveProvince;
            private String receiveCity;
            private String receiveCounty;
            private String receiveAddress;
            private String cargoType;
            /**
             * cargoWeight and totalPrices are text; nothing here parses them or checks a unit.
             */
            private String cargoWeight;
            private String totalPrices;
            /**
             * A String code with no allowed values checked here.
             */
            private String allowanceType;

            public String getBatchId() {
                return batchId;
            }

            public void setBatchId(String batchId) {
                this.batchId = batchId;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public int getOrderSource() {
                return orderSource;
            }

            public void setOrderSource(int orderSource) {
                this.orderSource = orderSource;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public String getOrderRemark() {
                return orderRemark;
            }

            public void setOrderRemark(String orderRemark) {
                this.orderRemark = orderRemark;
            }

            /**
             * Returns the raw int; any meaning of particular values is up to the caller.
             */
            public int getIsSingle() {
                return isSingle;
            }

            public void setIsSingle(int isSingle) {
                this.isSingle = isSingle;
            }

            /**
             * Spelled getsSingleTime, following the field's lower-case s; the matching setter is
             * setsSingleTime.
             */
            public String getsSingleTime() {
                return sSingleTime;
            }

            public void setsSingleTime(String sSingleTime) {
                this.sSingleTime = sSingleTime;
            }

            /**
             * Likewise spelled geteSingleTime and seteSingleTime after the field name.
             */
            public String geteSingleTime() {
                return eSingleTime;
            }

            public void seteSingleTime(String eSingleTime) {
                this.eSingleTime = eSingleTime;
            }

            public String getSendProvince() {
                return sendProvince;
            }

            public void setSendProvince(String sendProvince) {
                this.sendProvince = sendProvince;
            }

            public String getSendCity() {
                return sendCity;
            }

            public void setSendCity(String sendCity) {
                this.sendCity = sendCity;
            }

            public String getSendCounty() {
                return sendCounty;
            }

            public void setSendCounty(String sendCounty) {
                this.sendCounty = sendCounty;
            }

            public String getSendAddress() {
                return sendAddress;
            }

            public void setSendAddress(String sendAddress) {
                this.sendAddress = sendAddress;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getReceiveProvince() {
                return receiveProvince;
            }

            public void setReceiveProvince(String receiveProvince) {
                this.receiveProvince = receiveProvince;
            }

            public String getReceiveCity() {
                return receiveCity;
            }

            public void setReceiveCity(String receiveCity) {
                this.receiveCity = receiveCity;
            }

            public String getReceiveCounty() {
                return receiveCounty;
            }

            public void setReceiveCounty(String receiveCounty) {
                this.receiveCounty = receiveCounty;
            }

            public String getReceiveAddress() {
                return receiveAddress;
            }

            public void setReceiveAddress(String receiveAddress) {
                this.receiveAddress = receiveAddress;
            }

            public String getCargoType() {
                return cargoType;
            }

            public void setCargoType(String cargoType) {
                this.cargoType = cargoType;
            }

            public String getCargoWeight() {
                return cargoWeight;
            }

            public void setCargoWeight(String cargoWeight) {
                this.cargoWeight = cargoWeight;
            }

            public String getTotalPrices() {
                return totalPrices;
            }

            public void setTotalPrices(String totalPrices) {
                this.totalPrices = totalPrices;
            }

            public String getAllowanceType() {
                return allowanceType;
            }

            public void setAllowanceType(String allowanceType) {
                this.allowanceType = allowanceType;
            }
        }
    }
}
