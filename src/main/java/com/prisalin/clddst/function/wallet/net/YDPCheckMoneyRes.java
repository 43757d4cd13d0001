/*
 * Wraps a Response bean of three amounts inside YDPBaseResponse and YDPPubResponse, and its
 * getters and setters only store and return the values.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 提现检查获得余额的参数
 */

public class YDPCheckMoneyRes extends YDPPubResponse<YDPBaseResponse<YDPCheckMoneyRes.Response>> {
    public static class Response {

        /**
         * All three are doubles that default to 0.0, so a missing value reads the same as a real
         * zero, and cnt is held as a double as well.
         */
        private double available_amount_audit;
        private double cnt;
        private double unavailable_amount;


        public double getAvailable_amount_audit() {
            return available_amount_audit;
        }

        public void setAvailable_amount_audit(double available_amount_audit) {
            this.available_amount_audit = available_amount_audit;
        }

        public double getCnt() {
            return cnt;
        }

        public void setCnt(double cnt) {
            this.cnt = cnt;
        }

        public double getUnavailable_amount() {
            return unavailable_amount;
        }

        public void setUnavailable_amount(double unavailable_amount) {
            this.unavailable_amount = unavailable_amount;
        }
    }
}
