/*
 * Carries the body shared by a payment inquiry and a cash payment: batch id, a list of ids,
 * location, courier identity, several type codes, price text and a list of user entries. Every
 * member is a plain field with a getter and setter and no logic, so which fields each call needs
 * is decided by the caller, and unset Strings and lists stay null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

import java.util.List;

/**
 * Request data of cloudsKappApi.cloudsKappApi.waybillKapp.PaymentInquiry,
 * cloudsKappApi.cloudsKappApi.waybillKapp.cashPayment.
 */
public class YDPCashPayReq extends YDPBaseRequest<YDPCashPayReq.Request> {

    public static class Request {

        private String batchId;
        /**
         * A list of String ids; the setter stores the caller's list, not a copy.
         */
        private List<String> iList;
        /**
         * Coordinates are doubles here, so they read 0.0 until set rather than null; an unset
         * location reads as 0.0, 0.0.
         */
        private double latitude;
        private double longitude;
        /**
         * Fee and price values are text; nothing here parses or rounds them.
         */
        private String deliveryFee;
        private String kappId;
        private String kappName;
        private String kappPhone;
        /**
         * operateType, accountType and orderType are ints, so each reads 0 until set.
         */
        private int operateType;
        /**
         * idCard and cardName are plain Strings; no format or length check is made.
         */
        private String idCard;
        private String cardName;
        private int accountType;
        private int orderType;
        private String unitId;
        private String shopId;
        private String branchCode;
        private String salesmanCode;
        private String systemId;
        /**
         * Kept as text like deliveryFee; no relation between the two is computed or checked here.
         */
        private String totalPrices;
        private String couponUserId;
        /**
         * Elements are of the UserListBean type nested in YDPBatchOrderChangeReq.Request, so a
         * change to that class also changes what this request carries.
         */
        private List<YDPBatchOrderChangeReq.Request.UserListBean> userList;

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        /**
         * Named getiList, with a lower-case i after get to match the field; the setter is
         * setiList.
         */
        public List<String> getiList() {
            return iList;
        }

        public void setiList(List<String> iList) {
            this.iList = iList;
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

        public String getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(String deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public String getKappId() {
            return kappId;
        }

        public void setKappId(String kappId) {
            this.kappId = kappId;
        }

        public String getKappName() {
            return kappName;
        }

        public void setKappName(String kappName) {
            this.kappName = kappName;
        }

        public String getKappPhone() {
            return kappPhone;
        }

        public void setKappPhone(String kappPhone) {
            this.kappPhone = kappPhone;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public String getSalesmanCode() {
            return salesmanCode;
        }

        public void setSalesmanCode(String salesmanCode) {
            this.salesmanCode = salesmanCode;
        }

        public String getSystemId() {
            return systemId;
        }

        public void setSystemId(String systemId) {
            this.systemId = systemId;
        }

        public String getTotalPrices() {
            return totalPrices;
        }

        public void setTotalPrices(String totalPrices) {
            this.totalPrices = totalPrices;
        }

        public String getCouponUserId() {
            return couponUserId;
        }

        public void setCouponUserId(String couponUserId) {
            this.couponUserId = couponUserId;
        }

        public List<YDPBatchOrderChangeReq.Request.UserListBean> getUserList() {
            return userList;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list are seen by this request.
         */
        public void setUserList(List<YDPBatchOrderChangeReq.Request.UserListBean> userList) {
            this.userList = userList;
        }
    }
}
