/*
 * Response for the yesterday summary call, giving yesterday's income and withdrawal, the courier
 * id, the deposit flag and the balance inside YDPBaseResponse. Every field is a String.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YesterDayDateRes extends YDPPubResponse<YDPBaseResponse<YesterDayDateRes.Response>>
{
    public static class Response
    {
        private String yesterdayIncome;//昨日收入
        private String yesterdayWithdraw;//昨日提现
        private String deliveryManId;//快递员id
        /**
         * Compared as text, so a check must test equals("1") rather than a number. Any value other
         * than "1" or "0" is not interpreted here.
         */
        private String deposit;//是否交押金 1:交了 0:未交
        /**
         * Balance as text, like accountWithdrawAmount in the rules responses. Parse it before
         * arithmetic.
         */
        private String account;//余额

        public String getYesterdayIncome() {
            return yesterdayIncome;
        }

        public void setYesterdayIncome(String yesterdayIncome) {
            this.yesterdayIncome = yesterdayIncome;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getYesterdayWithdraw() {
            return yesterdayWithdraw;
        }

        public void setYesterdayWithdraw(String yesterdayWithdraw) {
            this.yesterdayWithdraw = yesterdayWithdraw;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
