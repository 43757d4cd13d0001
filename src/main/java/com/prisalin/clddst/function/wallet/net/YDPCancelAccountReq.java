/*
 * Nested Request bean that holds the knight id, phone, delivery man id and card number as plain
 * strings. Every field is null until its setter is called, and the setters store values without
 * checks or trimming.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPCancelAccountReq extends YDPBaseRequest {

    public static class Request {
        private String knightId;
        private String phone;
        private String deliveryManId;
        /**
         * cardNo is a String, so leading zeros in a card number are kept.
         */
        private String cardNo;

        public String getKnightId() {
            return knightId;
        }

        public void setKnightId(String knightId) {
            this.knightId = knightId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }

}
