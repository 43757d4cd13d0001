/*
 * Response for the withdrawal rules call, carrying the limits, the free withdrawal count,
 * freeAmount, an arrival message and the withdrawable balance inside YDPBaseResponse. All six
 * fields are Strings, so any limit check must parse them first.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPWithdrawalRulesRes extends YDPPubResponse<YDPBaseResponse<YDPWithdrawalRulesRes.Response>>
{
    public static class Response
    {
        /**
         * Kept as text. Comparing "50" and "500" as strings happens to work, but "9" sorts after
         * "500", so parse to numbers before checking limits.
         */
        private String moneyMin;//最低提现额度
        private String moneyMax;//最大提现额度
        /**
         * A count held as a String, so it must be parsed before being compared with the number of
         * withdrawals already made.
         */
        private String withdrawalNum;//免费提现次数
        private String freeAmount;//多于三次的免费提现金额
        private String accountTimeInfo;//到账提示语
        private String accountWithdrawAmount;//当前可提现金额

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
