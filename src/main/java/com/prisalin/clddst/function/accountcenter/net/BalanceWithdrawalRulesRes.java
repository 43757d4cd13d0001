/*
 * Describes the data for balance withdrawal rules. The Response object, nested in BaseResponse and
 * PubResponse, holds five String values with plain accessors. It has the same fields as
 * WithdrawalRulesRes.Response except accountTimeInfo.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class BalanceWithdrawalRulesRes extends PubResponse<BaseResponse<BalanceWithdrawalRulesRes.Response>> {



    public static class Response{

        /**
         * 账户可提现额度
         */
        private String  accountWithdrawAmount;

        /**
         * moneyMin and moneyMax are kept as text, so any numeric comparison needs the caller to
         * parse them first.
         */
        private String moneyMin;
        private String moneyMax;

        /**
         * withdrawalNum is also a String, not a number.
         */
        private String withdrawalNum;

        /**
         * freeAmount gets no conversion in its accessors and is returned exactly as stored.
         */
        private String freeAmount;

        /**
         * 可提现余额
         * @return
         */
        public String getAccountWithdrawAmount() {
            return accountWithdrawAmount;
        }

        public void setAccountWithdrawAmount(String accountWithdrawAmount) {
            this.accountWithdrawAmount = accountWithdrawAmount;
        }

        public String getMoneyMin() {
            return moneyMin;
        }

        public void setMoneyMin(String moneyMin) {
            this.moneyMin = moneyMin;
        }

        public String getMoneyMax() {
            return moneyMax;
        }

        public void setMoneyMax(String moneyMax) {
            this.moneyMax = moneyMax;
        }

        public String getWithdrawalNum() {
            return withdrawalNum;
        }

        public void setWithdrawalNum(String withdrawalNum) {
            this.withdrawalNum = withdrawalNum;
        }

        public String getFreeAmount() {
            return freeAmount;
        }

        public void setFreeAmount(String freeAmount) {
            this.freeAmount = freeAmount;
        }




    }
}
