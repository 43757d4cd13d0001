/*
 * Maps the answer to a bank card bind query inside the YDPPubResponse and YDPBaseResponse
 * wrappers; Response holds the bound card number, the phone kept at the bank and the account
 * holder's name.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 银行卡绑定信息; data is null when no card is bound.
 */
public class YDPGetBindInfoRes extends YDPPubResponse<YDPBaseResponse<YDPGetBindInfoRes.Response>> {

    /**
     * All three values are strings, the card number included, so any leading zeros in it are kept.
     */
    public static class Response {
        /**
         * 绑定的银行卡号
         */
        private String cardNo;
        /**
         * 银行预留手机号
         */
        private String phone;
        /**
         * 开户名
         */
        private String name;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
