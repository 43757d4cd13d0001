/*
 * Carries request parameters as a plain bean: the outer class only binds Request as the payload
 * type of the shared request base, and Request holds every value as a String with one getter and
 * one setter each. Nothing validates, converts or defaults the values, so fields documented as
 * required stay null unless the caller sets them. The coupon fields couponsId, allowanceType and
 * discount are independent; setting one does not fill the others.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * <p>
 * 智能调单
 * </p>
 */

public class YDPNewRobOrderReq extends YDPBaseRequest<YDPNewRobOrderReq.Request> {


    /**
     * Static, so it can be built on its own with the implicit no-argument constructor; every field
     * is a String and starts null.
     */
    public static class Request{


        private String batchId;
        private String orderType;
        private String shopId;
        private String orderState;
        private String kappId;
        private String kappPhone;
        private String kappName;
        /**
         * Coordinates are text here, whereas YDPOrderDetailReq uses Double; convert when passing
         * values between the two.
         */
        private String latitude;
        private String longitude;
        /**
         * leftTime is an unparsed string; no unit or format is enforced.
         */
        private String leftTime;
        private String source;
        private String deliveryManName;
        private String version;
        private String adCode;

        /**
         * 分公司code
         * 必传
         */
        private String branchCode;
        /**
         * 业务员code
         * 必传
         */
        private String salesmanCode;
        /***
         * 单位类型
         * 1：单位
         * 2：网点
         * 3：个人
         * 必传
         */
        private String unitId;
        /***
         * 是否预约
         * 0：否
         * 1：是
         */
        private String isTimely;

        /**
         * 优惠券id 对应受惠人信息Allowance中的id字
         * 可空
         */
        private String couponsId;
        /***
         * 对应际遇红包
         * **/
        /**
         * 受惠人信息 如果优惠券不为空，则受惠人信息可以在Allowance中取到
         * 可空
         */
        private String allowanceType;
        /**
         * 优惠金额
         * 可空
         */
        private String discount;

        /**
         * Returns the raw string; parse it before using it as an amount, and expect null when no
         * discount was set.
         */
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

        public String getCouponsId() {
            return couponsId;
        }

        public void setCouponsId(String couponsId) {
            this.couponsId = couponsId;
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

        /**
         * Returns whatever was set; the documented values 1 to 3 are not checked, so any string or
         * null passes through.
         */
        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getIsTimely() {
            return isTimely;
        }

        public void setIsTimely(String isTimely) {
            this.isTimely = isTimely;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDeliveryManName() {
            return deliveryManName;
        }

        public void setDeliveryManName(String deliveryManName) {
            this.deliveryManName = deliveryManName;
        }

        public String getKappPhone() {
            return kappPhone;
        }

        public void setKappPhone(String kappPhone) {
            this.kappPhone = kappPhone;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getKappName() {
            return kappName;
        }

        public void setKappName(String kappName) {
            this.kappName = kappName;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(String leftTime) {
            this.leftTime = leftTime;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getKappId() {
            return kappId;
        }

        public void setKappId(String kappId) {
            this.kappId = kappId;
        }

        /**
         * adCode is passed through unchanged, like every other field in this bean.
         */
        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }
    }
}
