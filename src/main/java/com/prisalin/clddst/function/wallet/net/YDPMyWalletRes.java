/*
 * Holds five wallet amounts (income, reward amount, available amount, deposit amount and excome)
 * in a Response bean wrapped by YDPBaseResponse, and the getters and setters only store and return
 * them.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPMyWalletRes extends YDPPubResponse<YDPBaseResponse<YDPMyWalletRes.Response>> {
    public static class Response {

        /**
         * All amounts are binary doubles that default to 0.0, so a missing value reads as zero,
         * and a sum such as 0.1 + 0.2 comes out as 0.30000000000000004 because nothing here
         * rounds.
         */
        private double income;
        private double rewardAmount;
        private double availableAmount;
        private double depositAmount;
        private double excome;

        public double getExcome() {
            return excome;
        }

        public void setExcome(double excome) {
            this.excome = excome;
        }

        public double getRewardAmount() {
            return rewardAmount;
        }

        public void setRewardAmount(double rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public double getAvailableAmount() {
            return availableAmount;
        }

        public void setAvailableAmount(double availableAmount) {
            this.availableAmount = availableAmount;
        }

        public double getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(double depositAmount) {
            this.depositAmount = depositAmount;
        }

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }
    }
}
