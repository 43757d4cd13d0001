/*
 * Describes the income result for one order: YDPBaseResponse carries a Response that holds
 * serviceIncome and manIncome as Strings and orderFee and knightAmount as doubles. The doubles
 * read 0.0 when never set, while the Strings stay null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * @description <p>订单详情 收益
 */

public class YDPIncomeDetailRes extends YDPPubResponse<YDPBaseResponse<YDPIncomeDetailRes.Response>> {


    public static class Response {
        /**
         * orderFee : 实际配送费
         * serviceIncome : productId:食品城服务费   listId:新零售服务费 (相加即平台服务费)
         * manIncome : 餐费
         */
        private String serviceIncome;
        /**
         * Amounts held as Strings need parsing before arithmetic. Double.parseDouble throws
         * NumberFormatException on text that is not numeric and NullPointerException on null.
         */
        private String manIncome;
        /**
         * Binary doubles can show rounding, for example 0.1 + 0.2 gives 0.30000000000000004, so
         * format the value before displaying it.
         */
        private double orderFee;
        private double knightAmount;

        public String getServiceIncome() {
            return serviceIncome;
        }

        public void setServiceIncome(String serviceIncome) {
            this.serviceIncome = serviceIncome;
        }

        public String getManIncome() {
            return manIncome;
        }

        public void setManIncome(String manIncome) {
            this.manIncome = manIncome;
        }

        public double getOrderFee() {
            return orderFee;
        }

        public double getKnightAmount() {
            return knightAmount;
        }

        public void setKnightAmount(double knightAmount) {
            this.knightAmount = knightAmount;
        }

        public void setOrderFee(double orderFee) {
            this.orderFee = orderFee;
        }
    }


}
