/*
 * Response whose data object, Response, sits inside BaseResponse, which PubResponse wraps in turn.
 * Response holds amount, amountConfig and sing with plain accessors.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class AccountRechargeRes extends PubResponse<BaseResponse<AccountRechargeRes.Response>> {

    public static class Response{


        /**
         * Both amounts are ints, so only whole numbers fit, unlike the double amounts in
         * QueryDepositRes.
         */
        private int amount;
        private int amountConfig;



        public String getSing() {
            return sing;
        }

        public void setSing(String sing) {
            this.sing = sing;
        }

        private String sing;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getAmountConfig() {
            return amountConfig;
        }

        public void setAmountConfig(int amountConfig) {
            this.amountConfig = amountConfig;
        }
    }



}
