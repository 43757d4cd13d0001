/*
 * Models the reply to a work-summary order list query. The outer class only fixes the payload
 * type: Response, inside BaseResponse, inside PubResponse. Response holds a page count with a list
 * of rows, and each RowsBean is one order with sender and receiver details, two distances and
 * several flags. None of the classes has logic; every member is a private field with a plain
 * getter and setter, so values come in only through the setters or whatever fills the fields.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

import java.util.List;

/**
 * 工作总结订单列表 response
 */
public class JobSummaryListRes extends PubResponse<BaseResponse<JobSummaryListRes.Response>> {

    /**
     * Payload of the reply; pages and rows are separate values, and nothing here checks that the
     * rows fit within pages.
     */
    public static class Response {
        /**
         * An int, so it reads as 0 until set.
         */
        private int pages;
        /**
         * Stays null until set, so callers must handle a null list as well as an empty one.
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
     * One order in the list; most values are kept as String, and only the two distances and the
     * complaint flag are numeric.
     */
    public static class RowsBean {
        private String orderId;
        private String senderName;
        private String senderAddress;
        private String receiverAddress;
        private String orderRemark;
        /**
         * Both distances are doubles that default to 0.0, so an unset distance cannot be told from
         * a real zero.
         */
        private double receiverDistance;
        private double senderDistance;
        /**
         * Kept as text, unlike the two distances, so any numeric use needs a parse that can fail
         * on a null or non-numeric value.
         */
        private String deliveryTotal;
        /**
         * Despite the is prefix this is a String rather than a boolean, and its accessors are
         * named getIsOvertime and setIsOvertime to match.
         */
        private String isOvertime;
        private String cargoType;
        private String orderFrom;
        private String originId;
        /**
         * Unlike isOvertime this flag is an int, and it reads as 0 when never set.
         */
        private int isComplaint;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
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

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public double getReceiverDistance() {
            return receiverDistance;
        }

        public void setReceiverDistance(double receiverDistance) {
            this.receiverDistance = receiverDistance;
        }

        public double getSenderDistance() {
            return senderDistance;
        }

        public void setSenderDistance(double senderDistance) {
            this.senderDistance = senderDistance;
        }

        public String getDeliveryTotal() {
            return deliveryTotal;
        }

        public void setDeliveryTotal(String deliveryTotal) {
            this.deliveryTotal = deliveryTotal;
        }

        public String getIsOvertime() {
            return isOvertime;
        }

        public void setIsOvertime(String isOvertime) {
            this.isOvertime = isOvertime;
        }

        public String getCargoType() {
            return cargoType;
        }

        public void setCargoType(String cargoType) {
            this.cargoType = cargoType;
        }

        public String getOrderFrom() {
            return orderFrom;
        }

        public void setOrderFrom(String orderFrom) {
            this.orderFrom = orderFrom;
        }

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }

        public int getIsComplaint() {
            return isComplaint;
        }

        public void setIsComplaint(int isComplaint) {
            this.isComplaint = isComplaint;
        }
    }
}
