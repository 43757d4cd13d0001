/*
 * Response for the deposit query, holding the deposit amount, the configured amount and sing
 * inside YDPBaseResponse.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPQueryDepositRes extends YDPPubResponse<YDPBaseResponse<YDPQueryDepositRes.Response>>
{
    public static class Response
    {

        /**
         * Doubles, unlike the int amounts in YDPOrderInfoRes. A value such as 1500.0 needs a cast
         * before integer use.
         */
        private double amount;//数量 单位分
        private double amountConfig;//金额 单位分
        /**
         * Typed as Object, so callers cast before use, unlike the String sing in the other
         * responses.
         */
        private Object sing;

        public Object getSing() {
            return sing;
        }

        public void setSing(Object sing) {
            this.sing = sing;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getAmountConfig() {
            return amountConfig;
        }

        public void setAmountConfig(double amountConfig) {
            this.amountConfig = amountConfig;
        }
    }
}
