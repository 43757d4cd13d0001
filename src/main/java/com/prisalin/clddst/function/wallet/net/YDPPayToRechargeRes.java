/*
 * Describes the response to a pay-to-recharge call: YDPPubResponse wraps a YDPBaseResponse whose
 * payload is the nested Response, a plain getter/setter holder of deposit figures, bank card and
 * signing details with no logic of its own.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPPayToRechargeRes extends YDPPubResponse<YDPBaseResponse<YDPPayToRechargeRes.Response>> {
    /**
     * The amounts mix types: the two deposit totals are doubles, which read 0.0 when never set,
     * while available_amount and deposit_amount are Strings, which read null and must be parsed
     * before any arithmetic.
     */
    public static class Response{
        private double deposit_all_amount;//应到押金
        private double need_deposit_amount;
        /**
         * Kept apart from sign_flag below; both are raw Strings that nothing here parses, so
         * comparisons must match the exact text received.
         */
        private String bind_flag;//签约状态
        private String card_no;//银行卡号
        private String sign_flag;//签约结果
        private String phone;//手机号
        /**
         * Declared as Object rather than String, so a caller has to check its runtime type before
         * treating it as text.
         */
        private Object card_name;//银行名称
        private String available_amount;//可用金额
        private String deposit_amount;//退回押金

        public String getDeposit_amount() {
            return deposit_amount;
        }

        public void setDeposit_amount(String deposit_amount) {
            this.deposit_amount = deposit_amount;
        }

        public String getBind_flag() {
            return bind_flag;
        }

        public void setBind_flag(String bind_flag) {
            this.bind_flag = bind_flag;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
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

        public Object getCard_name() {
            return card_name;
        }

        public void setCard_name(Object card_name) {
            this.card_name = card_name;
        }

        public double getDeposit_all_amount() {
            return deposit_all_amount;
        }

        public void setDeposit_all_amount(double deposit_all_amount) {
            this.deposit_all_amount = deposit_all_amount;
        }

        public double getNeed_deposit_amount() {
            return need_deposit_amount;
        }

        public void setNeed_deposit_amount(double need_deposit_amount) {
            this.need_deposit_amount = need_deposit_amount;
        }

        public String getAvailable_amount() {
            return available_amount;
        }

        public void setAvailable_amount(String available_amount) {
            this.available_amount = available_amount;
        }
    }
}
