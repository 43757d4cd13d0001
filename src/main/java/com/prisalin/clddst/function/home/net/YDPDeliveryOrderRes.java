/*
 * Describes the reply listing delivery orders. Unlike the sibling response types, YDPPubResponse
 * is parameterised directly with the nested Response rather than with YDPBaseResponse. That
 * Response declares its own code, remark, result flag and data list. Each DataBean in the list
 * holds one order's send and receive addresses, source, type, pay status, pricing strings,
 * distance and a single-order time window. The beans carry state only: nothing here validates,
 * converts or computes.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

public class YDPDeliveryOrderRes extends YDPPubResponse<YDPDeliveryOrderRes.Response> {



    /**
     * A fresh instance reads code 0, result false, and null remark and data until its setters run.
     * A null data list is distinct from an empty one.
     */
    public static class Response {

        private int code;
        private String remark;
        /**
         * Callers iterating this list need a null check, since nothing here sets it to an empty
         * list.
         */
        private List<DataBean> data;
        private boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One order row. Money values such as totalPrices and the allowance fields are Strings,
         * while length is a double and the status and type codes are ints, so numeric-looking data
         * comes in two forms.
         */
        public static class DataBean {

            /**
             * Backs two accessor pairs, getwId/setwId and getWId/setWId. Both pairs read and write
             * this same field, so a value set through either is returned by both getters.
             */
            private String wId;
            private String sendAddress;
            private String sendProvince;
            private String sendCity;
            private String sendCounty;
            private String sendPhone;
            private String receiveAddress;
            private String receiveProvince;
            private String receiveCity;
            private String receiveCounty;
            /**
             * Int codes such as this one, orderSource, orderType and orderPayStatus read 0 when
             * never set, the same as an explicit 0.
             */
            private int kappAction;
            private int orderSource;
            private int orderType;
            private String orderRemark;
            private int orderPayStatus;
            private double length;
            /**
             * An int, unlike the String start and end times further down, so it cannot hold
             * formatted time text.
             */
            private int receiveTime;
            private String allowanceType;
            private String allowanceUsed;
            private String totalPrices;
            private String batchId;
            private String distance;
            /**
             * An int flag that sits next to sSingleTime and eSingleTime. The class does not tie
             * them together, so the times can be set whatever this flag holds.
             */
            private int isSingle;
            /**
             * The accessors for this field and eSingleTime keep the field's lowercase first
             * letter, giving getsSingleTime and geteSingleTime rather than getSSingleTime.
             */
            private String sSingleTime;
            private String eSingleTime;

            public int getIsSingle() {
                return isSingle;
            }

            public void setIsSingle(int isSingle) {
                this.isSingle = isSingle;
            }

            public String getsSingleTime() {
                return sSingleTime;
            }

            public void setsSingleTime(String sSingleTime) {
                this.sSingleTime = sSingleTime;
            }

            public String geteSingleTime() {
                return eSingleTime;
            }

            public void seteSingleTime(String eSingleTime) {
                this.eSingleTime = eSingleTime;
            }

            public String getSendPhone() {
                return sendPhone;
            }

            public void setSendPhone(String sendPhone) {
                this.sendPhone = sendPhone;
            }

            public String getReceiveCity() {
                return receiveCity;
            }

            public void setReceiveCity(String receiveCity) {
                this.receiveCity = receiveCity;
            }

            public String getAllowanceUsed() {
                return allowanceUsed;
            }

            public void setAllowanceUsed(String allowanceUsed) {
                this.allowanceUsed = allowanceUsed;
            }

            public String getAllowanceType() {
                return allowanceType;
            }

            public void setAllowanceType(String allowanceType) {
                this.allowanceType = allowanceType;
            }

            public int getOrderPayStatus() {
                return orderPayStatus;
            }

            public void setOrderPayStatus(int orderPayStatus) {
                this.orderPayStatus = orderPayStatus;
            }

            public String getTotalPrices() {
                return totalPrices;
            }

            public void setTotalPrices(String totalPrices) {
                this.totalPrices = totalPrices;
            }

            /**
             * The lowercase-w pair over wId; the second pair over the same field starts at getWId.
             */
            public String getwId() {
                return wId;
            }

            public void setwId(String wId) {
                this.wId = wId;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getBatchId() {
                return batchId;
            }

            public void setBatchId(String batchId) {
                this.batchId = batchId;
            }

            /**
             * A second pair over the same wId field as getwId and setwId, so each pair sees the
             * other's writes.
             */
            public String getWId() {
                return wId;
            }

            public void setWId(String wId) {
                this.wId = wId;
            }

            public String getSendAddress() {
                return sendAddress;
            }

            public void setSendAddress(String sendAddress) {
                this.sendAddress = sendAddress;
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

            public String getReceiveAddress() {
                return receiveAddress;
            }

            public void setReceiveAddress(String receiveAddress) {
                this.receiveAddress = receiveAddress;
            }

            public String getReceiveProvince() {
                return receiveProvince;
            }

            public void setReceiveProvince(String receiveProvince) {
                this.receiveProvince = receiveProvince;
            }

            public String getReceiveCounty() {
                return receiveCounty;
            }

            public void setReceiveCounty(String receiveCounty) {
                this.receiveCounty = receiveCounty;
            }

            public int getKappAction() {
                return kappAction;
            }

            public void setKappAction(int kappAction) {
                this.kappAction = kappAction;
            }

            public int getOrderSource() {
                return orderSource;
            }

            public void setOrderSource(int orderSource) {
                this.orderSource = orderSource;
            }

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public String getOrderRemark() {
                return orderRemark;
            }

            public void setOrderRemark(String orderRemark) {
                this.orderRemark = orderRemark;
            }

            /**
             * The only double in the row; distance, by contrast, is a String.
             */
            public double getLength() {
                return length;
            }

            public void setLength(double length) {
                this.length = length;
            }

            public int getReceiveTime() {
                return receiveTime;
            }

            public void setReceiveTime(int receiveTime) {
                this.receiveTime = receiveTime;
            }

        }
    }
}
