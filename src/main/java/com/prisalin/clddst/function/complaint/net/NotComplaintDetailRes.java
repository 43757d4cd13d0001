/*
 * Response model for one complaint's full record. Data holds a single Response that groups the
 * order, the complaint against it, the rider's appeal and the arbitration outcome. Read the appeal
 * and arbitration fields in light of arbitrationResult: with 0 (待申诉), no appeal has been made yet.
 * Codes, times and the countdown arrive as strings, so callers compare them as text or parse them
 * first. Amounts other than cargoPrice are doubles.
 */
package com.prisalin.clddst.function.complaint.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

import java.util.List;

/**
 * 投诉单详情
 */
public class NotComplaintDetailRes extends YDPPubResponse<YDPBaseResponse<NotComplaintDetailRes.Response>> {

    /**
     * Plain bean filled from the data payload. Every field needs a matching payload key, and each
     * getter returns the stored value without conversion.
     */
    public static class Response {
        /**
         * 订单号
         */
        private String orderId;
        /**
         * 订单状态: 3 已送达, 4 已撤销, 5 异常单
         */
        private String orderStatus;
        /**
         * 下单时间
         */
        private String orderTime;
        /**
         * 货物信息
         */
        private String orderInfm;
        /**
         * 订单备注
         */
        private String orderRemark;
        /**
         * 订单价格
         */
        private String cargoPrice;
        /**
         * 取货商店名称
         */
        private String senderName;
        /**
         * 商店电话
         */
        private String senderPhone;
        /**
         * 取货地址
         */
        private String senderAddress;
        /**
         * 索赔金额
         */
        private double damage;
        /**
         * 投诉原因
         */
        private String complainType;
        /**
         * 投诉备注
         */
        private String complainRemark;
        /**
         * 投诉方图片
         */
        private List<String> complainList;
        /**
         * 申诉剩余秒数; "-2" once the time is missed
         */
        private String leftTime;
        /**
         * 申诉时间
         */
        private String appealTime;
        /**
         * 申诉备注
         */
        private String appealRemark;
        /**
         * 骑士所属团队
         */
        private String appealTeamName;
        /**
         * 申诉图片
         */
        private List<String> appealList;
        /**
         * 0 待申诉, 1 仲裁中, 2 申诉失败, 3 申诉成功
         */
        private String arbitrationResult;
        /**
         * 仲裁时间
         */
        private String arbitrationTime;
        /**
         * 仲裁备注
         */
        private String arbitrationRemark;
        /**
         * 仲裁人
         */
        private String arbitrationObject;
        /**
         * 实际赔偿金
         */
        private double actualDamage;
        /**
         * 罚款
         */
        private double actualFines;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Only 3, 4 and 5 are documented for this field. A screen that turns the code into text
         * needs a fallback for any other value.
         */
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

        public String getOrderInfm() {
            return orderInfm;
        }

        public void setOrderInfm(String orderInfm) {
            this.orderInfm = orderInfm;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        /**
         * Kept as a string, unlike damage and the other amounts, which are doubles. It is shown
         * exactly as sent and must be parsed before any sum.
         */
        public String getCargoPrice() {
            return cargoPrice;
        }

        public void setCargoPrice(String cargoPrice) {
            this.cargoPrice = cargoPrice;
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

        public String getSenderAddress() {
            return senderAddress;
        }

        public void setSenderAddress(String senderAddress) {
            this.senderAddress = senderAddress;
        }

        /**
         * Claimed amount as a double. If the payload leaves it unset, it reads as the Java default
         * 0.0, so a real zero cannot be told apart from an absent value.
         */
        public double getDamage() {
            return damage;
        }

        public void setDamage(double damage) {
            this.damage = damage;
        }

        public String getComplainType() {
            return complainType;
        }

        public void setComplainType(String complainType) {
            this.complainType = complainType;
        }

        public String getComplainRemark() {
            return complainRemark;
        }

        public void setComplainRemark(String complainRemark) {
            this.complainRemark = complainRemark;
        }

        /**
         * Returns the stored list itself, so a caller's changes show up in this object. The field
         * has no initial value, so it is null until set; check it before iterating.
         */
        public List<String> getComplainList() {
            return complainList;
        }

        public void setComplainList(List<String> complainList) {
            this.complainList = complainList;
        }

        /**
         * The seconds come as a string. Parse it, and test for the "-2" marker before any
         * arithmetic. For example, "3600" means one hour left, while "-2" would otherwise count as
         * two seconds overdue.
         */
        public String getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(String leftTime) {
            this.leftTime = leftTime;
        }

        public String getAppealTime() {
            return appealTime;
        }

        public void setAppealTime(String appealTime) {
            this.appealTime = appealTime;
        }

        public String getAppealRemark() {
            return appealRemark;
        }

        public void setAppealRemark(String appealRemark) {
            this.appealRemark = appealRemark;
        }

        public String getAppealTeamName() {
            return appealTeamName;
        }

        public void setAppealTeamName(String appealTeamName) {
            this.appealTeamName = appealTeamName;
        }

        /**
         * Like complainList, this is null until set and returned as the stored list. These are the
         * rider's appeal images, which belong with appealRemark and appealTime.
         */
        public List<String> getAppealList() {
            return appealList;
        }

        public void setAppealList(List<String> appealList) {
            this.appealList = appealList;
        }

        /**
         * In this code order, 2 is failure and 3 is success. ComplaintCenterCountRes puts success
         * at value2 and failure at value3, so a mapping between the two must not reuse indexes.
         */
        public String getArbitrationResult() {
            return arbitrationResult;
        }

        public void setArbitrationResult(String arbitrationResult) {
            this.arbitrationResult = arbitrationResult;
        }

        public String getArbitrationTime() {
            return arbitrationTime;
        }

        public void setArbitrationTime(String arbitrationTime) {
            this.arbitrationTime = arbitrationTime;
        }

        public String getArbitrationRemark() {
            return arbitrationRemark;
        }

        public void setArbitrationRemark(String arbitrationRemark) {
            this.arbitrationRemark = arbitrationRemark;
        }

        public String getArbitrationObject() {
            return arbitrationObject;
        }

        public void setArbitrationObject(String arbitrationObject) {
            this.arbitrationObject = arbitrationObject;
        }

        /**
         * Set by arbitration, together with actualFines. Both read as 0.0 when absent, so a 0 on a
         * pending complaint is not a final amount.
         */
        public double getActualDamage() {
            return actualDamage;
        }

        public void setActualDamage(double actualDamage) {
            this.actualDamage = actualDamage;
        }

        public double getActualFines() {
            return actualFines;
        }

        public void setActualFines(double actualFines) {
            this.actualFines = actualFines;
        }
    }
}
