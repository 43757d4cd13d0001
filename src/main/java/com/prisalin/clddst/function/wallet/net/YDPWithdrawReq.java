/*
 * Request for a withdrawal to a bank card. The nested Request holds the payload: account, amount,
 * card number, trade type and account type, each a plain string with a getter and setter.
 * YDPBaseRequest carries it as its typed data.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 提现到银行卡请求
 */
public class YDPWithdrawReq extends YDPBaseRequest<YDPWithdrawReq.Request> {

    /**
     * Payload of the withdrawal. The amount is kept as text, so its format and rounding come from
     * the caller, and nothing in this class checks any field.
     */
    public static class Request {
        /**
         * 账户id (配送员id)
         */
        private String account_id;
        /**
         * 提现金额
         */
        private String amount;
        /**
         * 银行卡号
         */
        private String cardNo;
        /**
         * 交易类型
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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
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
