/*
 * Describes the body that signs a bank card to an account and confirms it with an SMS code; the
 * nested Request is the type argument of YDPBaseRequest.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 银行卡签约请求
 */
public class YDPSignAccountReq extends YDPBaseRequest<YDPSignAccountReq.Request> {

    /**
     * Shares account_id, cardNo and accountType with YDPBindAccountReq.Request but names the bank
     * phone phone rather than phoneNum and adds msgCode, so values copied between the two go
     * through different setters.
     */
    public static class Request {
        /**
         * 账户id (配送员id)
         */
        private String account_id;
        /**
         * 银行卡号
         */
        private String cardNo;
        /**
         * 银行预留手机号
         */
        private String phone;
        /**
         * 短信验证码
         */
        private String msgCode;
        /**
         * 账户类型
         */
        private String accountType;

        public String getAccount_id() {
            return account_id;
        }

        /**
         * account_id keeps its underscore in getAccount_id and setAccount_id, so renaming the
         * field means renaming both.
         */
        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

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

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }
    }
}
