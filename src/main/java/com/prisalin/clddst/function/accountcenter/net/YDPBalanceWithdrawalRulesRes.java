/*
 * Response for the balance withdrawal rules call, carrying the current balance, the withdrawal
 * limits, the free withdrawal count and freeAmount inside the YDPBaseResponse layer. Every field
 * is a String, so callers must parse values before any arithmetic or range check.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPBalanceWithdrawalRulesRes extends YDPPubResponse<YDPBaseResponse<YDPBalanceWithdrawalRulesRes.Response>>
{
    public static class Response
    {
        /**
         * Same field set as YDPWithdrawalRulesRes.Response except accountTimeInfo, which is absent
         * here.
         */
        private String accountWithdrawAmount;//余额
        /**
         * moneyMin and moneyMax are text, so comparing them as strings orders values by character,
         * for example "100" before "20".
         */
        private String moneyMin;//最低提现额度
        private String moneyMax;//最大提现额度
        private String withdrawalNum;//免费提现次数
        private String freeAmount;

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
