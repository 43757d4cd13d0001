/*
 * Describes the withdrawal rules response. The nested Response, wrapped by BaseResponse and
 * PubResponse, holds six String values with plain getters and setters. It has the fields of
 * BalanceWithdrawalRulesRes.Response plus accountTimeInfo.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class WithdrawalRulesRes extends PubResponse<BaseResponse<WithdrawalRulesRes.Response>> {

    public static class Response{


        /**
         * All values here are Strings, so amounts and counts arrive as text and need parsing
         * before any arithmetic or comparison. A value never set stays null.
         */
        private String moneyMin;

        private String moneyMax;
        /**
         * 提现次数
         */
        private String withdrawalNum;
        /**
         * 免费金额
         */
        private String freeAmount;
        /**
         * 到账时间
         */
        private String accountTimeInfo;

        /**
         * 可提现余额
         */
        private String  accountWithdrawAmount;


        /**
         * The accessors store and return values as is, with no trimming, no parsing and no range
         * check between moneyMin and moneyMax.
         */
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


        /**
         * accountTimeInfo appears only in this response among the rule types.
         */
        public String getAccountTimeInfo() {
            return accountTimeInfo;
        }

        public void setAccountTimeInfo(String accountTimeInfo) {
            this.accountTimeInfo = accountTimeInfo;
        }

        public String getAccountWithdrawAmount() {
            return accountWithdrawAmount;
        }

        public void setAccountWithdrawAmount(String accountWithdrawAmount) {
            this.accountWithdrawAmount = accountWithdrawAmount;
        }
    }


}
