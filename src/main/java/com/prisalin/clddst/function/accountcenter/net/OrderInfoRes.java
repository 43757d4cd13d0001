/*
 * Response whose data object holds amount, amountConfig and sing, nested inside BaseResponse and
 * PubResponse. The fields and their types match AccountRechargeRes.Response.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class OrderInfoRes extends PubResponse<BaseResponse<OrderInfoRes.Response>> {

    public static class Response{


        /**
         * The amounts are int, so fractional values cannot be stored in them.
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
