/*
 * Describes the response to a withdrawal call: YDPPubResponse wraps a YDPBaseResponse typed to the
 * nested Response, a getter/setter bean carrying withdrawable balance, deposit, card and signing
 * details plus the withdrawal fee and income tax. It has no logic and, unlike the to-bank and
 * to-recharge responses, no deposit totals.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPToWithDrawRes extends YDPPubResponse<YDPBaseResponse<YDPToWithDrawRes.Response>> {
    public static class Response {
        /**
         * Amounts here are doubles and read 0.0 when absent, except income_tax, which is a String
         * and reads null.
         */
        private double available_amount;//可提现金额
        private double deposit_amount;//押金额度
        private String sign_flag;//签约标志
        private String phone;//银行绑定手机号
        private String card_no;//银行卡号
        private String card_name;//发卡行名称
        /**
         * The fee is a double while income_tax below is a String, so combining the two needs the
         * tax parsed first.
         */
        private double service_charge;//提现手续费
        private String income_tax;//个人所得税

        public String getIncome_tax() {
            return income_tax;
        }

        public void setIncome_tax(String income_tax) {
            this.income_tax = income_tax;
        }

        public double getDeposit_amount() {
            return deposit_amount;
        }

        public void setDeposit_amount(double deposit_amount) {
            this.deposit_amount = deposit_amount;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public double getAvailable_amount() {
            return available_amount;
        }

        public void setAvailable_amount(double available_amount) {
            this.available_amount = available_amount;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getSign_flag() {
            return sign_flag;
        }

        public void setSign_flag(String sign_flag) {
            this.sign_flag = sign_flag;
        }

        public double getService_charge() {
            return service_charge;
        }

        public void setService_charge(double service_charge) {
            this.service_charge = service_charge;
        }

    }
}
