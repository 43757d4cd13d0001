/*
 * Describes the body that replaces the bank card bound to an account: the account, the new card,
 * the card it replaces, the phone number kept at the bank and the account type. The nested Request
 * is the type argument of YDPBaseRequest.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 更换绑定银行卡请求
 */
public class YDPBindAccountReq extends YDPBaseRequest<YDPBindAccountReq.Request> {

    /**
     * account_id keeps an underscore while the other fields use camel case, and its accessors
     * follow it as getAccount_id and setAccount_id, so a rename touches both.
     */
    public static class Request {
        /**
         * 账户id (配送员id)
         */
        private String account_id;
        /**
         * 新银行卡号
         */
        private String cardNo;
        /**
         * 原绑定卡号; empty when none was bound
         */
        private String oldCardNo;
        /**
         * 银行预留手机号
         */
        private String phoneNum;
        /**
         * 账户类型
         */
        private String accountType;

        public String getAccount_id() {
            return account_id;
        }

        public void setAccount_id(String account_id) {
            this.account_id = account_id;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getOldCardNo() {
            return oldCardNo;
        }

        public void setOldCardNo(String oldCardNo) {
            this.oldCardNo = oldCardNo;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }
    }
}
