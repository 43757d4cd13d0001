/*
 * Request body for withdrawing the deposit. It has the same identifying fields as a balance
 * withdrawal plus the SMS code, and no amount.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 押金提现请求; the whole deposit is returned, so no amount is sent.
 */
public class YDPDepositWithdrawalReq extends YDPBaseRequest<YDPDepositWithdrawalReq.Request> {

    /**
     * A plain bean filled through setters; any field left unset stays null when the request is
     * sent.
     */
    public static class Request {
        private String phone;
        private String deliveryId;
        private String deliveryManId;
        /**
         * 短信验证码
         */
        private String code;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getCode() {
            return code;
        }

        /**
         * Besides the identifiers, the SMS code is the only value this request carries, and it is
         * what confirms the withdrawal.
         */
        public void setCode(String code) {
            this.code = code;
        }
    }
}
