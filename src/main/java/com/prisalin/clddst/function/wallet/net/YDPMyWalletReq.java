/*
 * Binds YDPBaseRequest to a nested Request bean of three strings (knight id, account type and
 * delivery man id), the same fields YDPCheckMoneyReq carries. Each field is null until its setter
 * runs, and the setters store values unchanged.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPMyWalletReq extends YDPBaseRequest<YDPMyWalletReq.Request> {

    public static class Request {

        private String knightId;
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
