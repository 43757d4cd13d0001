/*
 * Holds the reply for one coupon's details. YDPPubResponse is parameterised with a YDPBaseResponse
 * whose payload is the nested Response bean. The bean only stores fields through getters and
 * setters and computes nothing, so any discount arithmetic happens in the code that reads it.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPCouponDetailRes extends YDPPubResponse<YDPBaseResponse<YDPCouponDetailRes.Response>>{


    /**
     * The numeric type and status fields are ints. They read 0 both when set to 0 and when never
     * set, so those two cases cannot be told apart here.
     */
    public static class Response{

        private String couponName;
        private int couponType;
        /**
         * Amounts and rates on this bean are Strings, except directReduction. Callers must parse
         * the String ones before doing arithmetic with them.
         */
        private String reductionReduction;
        private String reductionCondition;
        private String couponsUserId;
        private String discountAmountLimit;
        private int couponsStatus;
        private String discountRate;
        /**
         * The only amount held as a double, so it reads 0.0 when unset rather than null like the
         * String amounts.
         */
        private double directReduction;


        public String getCouponsUserId() {
            return couponsUserId;
        }

        public void setCouponsUserId(String couponsUserId) {
            this.couponsUserId = couponsUserId;
        }

        public String getDiscountRate() {
            return discountRate;
        }

        public void setDiscountRate(String discountRate) {
            this.discountRate = discountRate;
        }

        public String getDiscountAmountLimit() {
            return discountAmountLimit;
        }

        public void setDiscountAmountLimit(String discountAmountLimit) {
            this.discountAmountLimit = discountAmountLimit;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public String getReductionReduction() {
            return reductionReduction;
        }

        public void setReductionReduction(String reductionReduction) {
            this.reductionReduction = reductionReduction;
        }

        public int getCouponsStatus() {
            return couponsStatus;
        }

        public void setCouponsStatus(int couponsStatus) {
            this.couponsStatus = couponsStatus;
        }

        public String getReductionCondition() {
            return reductionCondition;
        }

        public void setReductionCondition(String reductionCondition) {
            this.reductionCondition = reductionCondition;
        }

        public double getDirectReduction() {
            return directReduction;
        }

        public void setDirectReduction(double directReduction) {
            this.directReduction = directReduction;
        }
    }
}
