/*
 * Nested Request bean with the knight id, account type and delivery man id, the same three fields
 * YDPMyWalletReq carries. All are strings that stay null until set.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPCheckMoneyReq extends YDPBaseRequest {

    public static class Request {
        private String knightId;
        /**
         * accountType is a free string, and nothing here limits it to particular values.
         */
        private String accountType;
        private String deliveryManId;

        public String getKnightId() {
            return knightId;
        }

        public void setKnightId(String knightId) {
            this.knightId = knightId;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }

}
