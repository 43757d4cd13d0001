/*
 * Carries withdrawal rule values inside YDPBaseResponse: free amount, service charge, minimum and
 * maximum money, a withdrawal count and account time info. The bean only stores these values and
 * does not check that money_min is at most money_max or that any amount is non-negative.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPGetWithdrawlRulesRes extends YDPPubResponse<YDPBaseResponse<YDPGetWithdrawlRulesRes.Response>> {

    public static class Response {

        /**
         * Amounts are doubles defaulting to 0.0, and withdrawal_num and account_time_info are ints
         * defaulting to 0, so an absent value reads the same as zero. Field names keep their
         * underscores, and the getters follow them, e.g. getMoney_min.
         */
        private double free_amount;
        private double service_charge;
        private double money_min;
        private double money_max;
        private int withdrawal_num;
        private int account_time_info;

        public double getFree_amount() {
            return free_amount;
        }

        public void setFree_amount(double free_amount) {
            this.free_amount = free_amount;
        }

        public double getService_charge() {
            return service_charge;
        }

        public void setService_charge(double service_charge) {
            this.service_charge = service_charge;
        }

        public double getMoney_min() {
            return money_min;
        }

        public void setMoney_min(double money_min) {
            this.money_min = money_min;
        }

        public double getMoney_max() {
            return money_max;
        }

        public void setMoney_max(double money_max) {
            this.money_max = money_max;
        }

        public int getWithdrawal_num() {
            return withdrawal_num;
        }

        public void setWithdrawal_num(int withdrawal_num) {
            this.withdrawal_num = withdrawal_num;
        }

        public int getAccount_time_info() {
            return account_time_info;
        }

        public void setAccount_time_info(int account_time_info) {
            this.account_time_info = account_time_info;
        }
    }
}
