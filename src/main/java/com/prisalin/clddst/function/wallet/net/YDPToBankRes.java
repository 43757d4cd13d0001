/*
 * Describes the response to a to-bank query: YDPPubResponse wraps a YDPBaseResponse whose payload
 * is the nested Response, a getter/setter bean of balance and deposit amounts plus the bound bank
 * card and signing state. It holds no logic and declares the same eight fields as
 * YDPToRechargeRes.Response, yet as a separate type, so changing one leaves the other as it was.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPToBankRes extends YDPPubResponse<YDPBaseResponse<YDPToBankRes.Response>> {
    public static class Response {
        /**
         * All four amounts are doubles, so an absent value reads 0.0 rather than null, a real zero
         * and a missing value look the same, and values carry binary floating-point rounding.
         */
        private double available_amount;//可提现金额
        private double deposit_amount;//押金额度
        private double deposit_all_amount;//押金总额
        private String sign_flag;//签约标志
        private String phone;//银行绑定手机号
        private String card_no;//银行卡号
        /**
         * A String here, whereas YDPPayToRechargeRes declares card_name as Object.
         */
        private String card_name;//发卡行名称
        private double need_deposit_amount;//待到押金

        public double getAvailable_amount() {
            return available_amount;
        }

        public void setAvailable_amount(double available_amount) {
            this.available_amount = available_amount;
        }

        public double getDeposit_amount() {
            return deposit_amount;
        }

        public void setDeposit_amount(double deposit_amount) {
            this.deposit_amount = deposit_amount;
        }

        public double getDeposit_all_amount() {
            return deposit_all_amount;
        }

        public void setDeposit_all_amount(double deposit_all_amount) {
            this.deposit_all_amount = deposit_all_amount;
        }

        public String getSign_flag() {
            return sign_flag;
        }

        public void setSign_flag(String sign_flag) {
            this.sign_flag = sign_flag;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public double getNeed_deposit_amount() {
            return need_deposit_amount;
        }

        public void setNeed_deposit_amount(double need_deposit_amount) {
            this.need_deposit_amount = need_deposit_amount;
        }
    }
}
