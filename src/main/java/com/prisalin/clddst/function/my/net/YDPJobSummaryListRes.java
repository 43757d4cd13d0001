/*
 * Models the waybill list reply of the work summary, whose payload is a List of Response directly,
 * so unlike JobSummaryListRes there is no page count. Each Response is one order: its type, its
 * sender and receiver each split into name, province, city, county and address, plus remark,
 * price, source, ids, arrival time and cargo type. Every field is a String with a plain getter and
 * setter, and no value is derived or checked here.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * 工作汇总运单列表接口
 */
public class YDPJobSummaryListRes extends YDPPubResponse<YDPBaseResponse<List<YDPJobSummaryListRes.Response>>> {

    /**
     * One list entry; all nineteen fields are String, so prices and times arrive as text, and any
     * arithmetic or date handling needs a parse by the caller.
     */
    public static class Response {
        private String orderType;
        private String sendName;
        /**
         * Region parts are separate Strings here, whereas YDPGetUserInfoRes.ManBean keeps
         * province, city and country as ints, so moving values between the two needs a conversion.
         */
        private String sendProvince;
        private String sendCity;
        private String sendCounty;
        private String sendAddress;
        /**
         * The receiver fields repeat the same five-part layout as the sender fields above.
         */
        private String receiveName;
        private String receiveProvince;
        private String receiveCity;
        private String receiveCounty;
        private String receiveAddress;
        private String orderRemark;
        /**
         * Held as text, so adding prices together means parsing each one, which fails on null or
         * on a non-numeric value.
         */
        private String totalPrices;
        private String orderSource;
        private String shipId;
        /**
         * A time kept as a String with no format fixed here, so parsing it depends on the text the
         * reply actually carries.
         */
        private String etArriveTime;
        /**
         * The field is spelled wId, while its accessors are getWId and setWId, with the W
         * upper-cased after get and set.
         */
        private String wId;
        private String batchId;
        private String cargoType;

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getSendName() {
            return sendName;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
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

        public String getReceiveName() {
            return receiveName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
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

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public String getTotalPrices() {
            return totalPrices;
        }

        public void setTotalPrices(String totalPrices) {
            this.totalPrices = totalPrices;
        }

        public String getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(String orderSource) {
            this.orderSource = orderSource;
        }

        public String getShipId() {
            return shipId;
        }

        public void setShipId(String shipId) {
            this.shipId = shipId;
        }

        public String getEtArriveTime() {
            return etArriveTime;
        }

        public void setEtArriveTime(String etArriveTime) {
            this.etArriveTime = etArriveTime;
        }

        public String getWId() {
            return wId;
        }

        public void setWId(String wId) {
            this.wId = wId;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getCargoType() {
            return cargoType;
        }

        public void setCargoType(String cargoType) {
            this.cargoType = cargoType;
        }
    }
}
