/*
 * Request for a sign-message call: YDPBaseRequest is parameterized with the nested
 * SignRechargeRequest, a plain bean of five String identifiers and contact details filled in
 * through setters.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPSignMsgReq extends YDPBaseRequest<YDPSignMsgReq.SignRechargeRequest>{
    /**
     * Fields use camelCase, unlike the snake_case response beans in this package, and any field
     * left unset stays null.
     */
    public static class SignRechargeRequest {
        private String knightId;
        private String deliveryId;
        private String deliveryManId;
        private String cardNo;
        private String phone;

        public String getKnightId() {
            return knightId;
        }

        public void setKnightId(String knightId) {
            this.knightId = knightId;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
