/*
 * Reply model for one page of not-yet-delivered orders. PubResponse wraps a BaseResponse, whose
 * payload is a Response holding the page count and that page's rows. Each RowsBean describes one
 * order through its ids, timing, sender and receiver details, cargo, total and remark. Most fields
 * are strings; receiverDistance is the only number. Unlike NotRobOrderListRes, there is no total
 * count, and there are no sender or driver distances.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

import java.util.List;

/**
 * One page of the courier's picked-up orders that are not delivered yet.
 */
public class NotArriveOrderListRes extends PubResponse<BaseResponse<NotArriveOrderListRes.Response>> {

    public static class Response {

        /**
         * The number of pages the server reports. A caller loading more pages compares its page
         * number with this value to know when none are left, for example stopping after the third
         * when pages is 3.
         */
        private int pages;
        /**
         * rows stays null if the payload sets nothing, so check it before iterating.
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
     * One order row. The ids orderId, shopId, originId and orderFrom match the fields
     * DeliveryManExceptionReq.Request takes.
     */
    public static class RowsBean {

        private String orderId;
        private String shopId;
        private String originId;
        private String orderFrom;
        /**
         * isTimely, estimatedArriveTime and leftTime are text; any comparison or countdown must
         * parse them first.
         */
        private String isTimely;
        private String estimatedArriveTime;
        private String leftTime;
        private String senderName;
        private String senderAddress;
        private String receiverName;
        /**
         * receiverPhone exists only in this row type, not in NotRobOrderListRes.RowsBean.
         */
        private String receiverPhone;
        private String receiverAddress;
        /**
         * A double that stays 0.0 when unset, which looks the same as a real distance of zero.
         */
        private double receiverDistance;
        private String cargoType;
        /**
         * deliveryTotal is a string, so any sum or comparison must parse it.
         */
        private String deliveryTotal;
        private String orderRemark;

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

        public String getOrderFrom() {
            return orderFrom;
        }

        public void setOrderFrom(String orderFrom) {
            this.orderFrom = orderFrom;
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

        public String getSenderAddress() {
            return senderAddress;
        }

        public void setSenderAddress(String senderAddress) {
            this.senderAddress = senderAddress;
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

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }
    }
}
