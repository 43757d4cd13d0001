/*
 * Describes the body that tops up an account from a bank card: the account, card, phone, amount, a
 * note, the SMS code, the trade type and the account type. The nested Request is the type argument
 * of YDPBaseRequest, and every value is a String, amount and codes included.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 银行卡充值请求
 */
public class YDPPayBankReq extends YDPBaseRequest<YDPPayBankReq.Request> {

    /**
     * tradeType picks where the money goes as text, "0" or "1", so this one body serves both kinds
     * of top-up.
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
         * 手机号
         */
        private String phone;
        /**
         * 充值金额
         */
        private String amount;
        /**
         * 充值说明
         */
        private String content;
        /**
         * 短信验证码
         */
        private String msgCode;
        /**
         * 交易类型: 0 余额充值, 1 押金充值
         */
        private String tradeType;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * The amount is text, so 100 goes in as "100.00" or "100" depending on how the caller
         * formats it.
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMsgCode() {
            return msgCode;
        }

        /**
         * msgCode holds the SMS code as the user typed it; the request keeps it as given.
         */
        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }
    }
}
