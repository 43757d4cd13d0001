/*
 * Models one page of an order list reply: YDPPubResponse wraps YDPBaseResponse, whose payload
 * Response holds a page count and a list of rows. RowsBean is declared beside Response in the
 * outer class, not inside it, so code names it YDPNotArriveOrderListRes.RowsBean. Both types are
 * plain beans with no logic, so every value is whatever was set or mapped in.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * One page of the courier's picked-up orders that are not delivered yet.
 */
public class YDPNotArriveOrderListRes extends YDPPubResponse<YDPBaseResponse<YDPNotArriveOrderListRes.Response>> {

    /**
     * Response is not Serializable, unlike BranchsBean and the order detail Response in this
     * package, so as it stands it cannot be written with Java serialization.
     */
    public static class Response {

        /**
         * pages is a primitive int, so a reply that omits it reads as 0; a caller cannot tell a
         * missing count from zero pages.
         */
        private int pages;
        /**
         * rows is null when the reply has no list, so check it before iterating.
         */
        private List<RowsBean> rows;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }
    }

    /**
     * A static nested class of the outer type, which is the class the List in Response refers to;
     * each instance is one order row.
     */
    public static class RowsBean {

        /**
         * orderId, originId and orderNo are three separate identifier strings; none is derived
         * from another here.
         */
        private String orderId;
        private String shopId;
        private String originId;
        private String orderNo;
        private String orderType;
        /**
         * orderSource is an int while orderFrom is a string, so a missing orderSource reads as 0
         * but a missing orderFrom stays null.
         */
        private int orderSource;
        private String orderFrom;
        private String orderPayStatus;
        private String orderRemark;
        /**
         * isTimely is a string, not a boolean, so callers test its text.
         */
        private String isTimely;
        /**
         * estimatedArriveTime and leftTime are strings. No time arithmetic happens here, so the
         * caller must parse them before computing any countdown.
         */
        private String estimatedArriveTime;
        private String leftTime;
        /**
         * The sender block holds name, phone, province, city, county, address and distance, and
         * the receiver block below mirrors it field for field.
         */
        private String senderName;
        private String senderPhone;
        private String senderProvince;
        private String senderCity;
        private String senderCounty;
        private String senderAddress;
        /**
         * senderDistance is a double, so a missing value reads as 0.0, the same as a distance of
         * zero.
         */
        private double senderDistance;
        private String receiverName;
        private String receiverPhone;
        private String receiverProvince;
        private String receiverCity;
        private String receiverCounty;
        private String receiverAddress;
        /**
         * receiverDistance is also a double that defaults to 0.0. Here distance is a number, while
         * the branch distance in the cooperation reply is a string.
         */
        private double receiverDistance;
        private String cargoType;
        /**
         * deliveryTotal and discount are strings, so working out, say, a total of 10 less a
         * discount of 2 means parsing both before subtracting.
         */
        private String deliveryTotal;
        private String discount;
        /**
         * allowanceType is a plain string kept as mapped; nothing here limits its values.
         */
        private String allowanceType;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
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

        public String getOrderFrom() {
            return orderFrom;
        }

        public void setOrderFrom(String orderFrom) {
            this.orderFrom = orderFrom;
        }

        public String getOrderPayStatus() {
            return orderPayStatus;
        }

        public void setOrderPayStatus(String orderPayStatus) {
            this.orderPayStatus = orderPayStatus;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public String getIsTimely() {
            return isTimely;
        }

        public void setIsTimely(String isTimely) {
            this.isTimely = isTimely;
        }

        public String getEstimatedArriveTime() {
            return estimatedArriveTime;
        }

        public void setEstimatedArriveTime(String estimatedArriveTime) {
            this.estimatedArriveTime = estimatedArriveTime;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(String leftTime) {
            this.leftTime = leftTime;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSenderPhone() {
            return senderPhone;
        }

        public void setSenderPhone(String senderPhone) {
            this.senderPhone = senderPhone;
        }

        public String getSenderProvince() {
            return senderProvince;
        }

        public void setSenderProvince(String senderProvince) {
            this.senderProvince = senderProvince;
        }

        public String getSenderCity() {
            return senderCity;
        }

        public void setSenderCity(String senderCity) {
            this.senderCity = senderCity;
        }

        public String getSenderCounty() {
            return senderCounty;
        }

        public void setSenderCounty(String senderCounty) {
            this.senderCounty = senderCounty;
        }

        public String getSenderAddress() {
            return senderAddress;
        }

        public void setSenderAddress(String senderAddress) {
            this.senderAddress = senderAddress;
        }

        public double getSenderDistance() {
            return senderDistance;
        }

        public void setSenderDistance(double senderDistance) {
            this.senderDistance = senderDistance;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getReceiverProvince() {
            return receiverProvince;
        }

        public void setReceiverProvince(String receiverProvince) {
            this.receiverProvince = receiverProvince;
        }

        public String getReceiverCity() {
            return receiverCity;
        }

        public void setReceiverCity(String receiverCity) {
            this.receiverCity = receiverCity;
        }

        public String getReceiverCounty() {
            return receiverCounty;
        }

        public void setReceiverCounty(String receiverCounty) {
            this.receiverCounty = receiverCounty;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public double getReceiverDistance() {
            return receiverDistance;
        }

        public void setReceiverDistance(double receiverDistance) {
            this.receiverDistance = receiverDistance;
        }

        public String getCargoType() {
            return cargoType;
        }

        public void setCargoType(String cargoType) {
            this.cargoType = cargoType;
        }

        public String getDeliveryTotal() {
            return deliveryTotal;
        }

        public void setDeliveryTotal(String deliveryTotal) {
            this.deliveryTotal = deliveryTotal;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getAllowanceType() {
            return allowanceType;
        }

        public void setAllowanceType(String allowanceType) {
            this.allowanceType = allowanceType;
        }
    }
}
