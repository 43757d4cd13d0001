/*
 * Response whose data object, nested in BaseResponse and PubResponse, reports deposit amounts as
 * doubles together with a loosely typed sing value.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class QueryDepositRes extends PubResponse<BaseResponse<QueryDepositRes.Response>> {


    public static class Response {

        private double amount;//  保证金已缴纳金额
        private double amountConfig;//普通骑手应交纳保证金
        /**
         * sing is declared as Object, so its runtime type depends on whatever is assigned, and
         * callers must check it before casting.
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
