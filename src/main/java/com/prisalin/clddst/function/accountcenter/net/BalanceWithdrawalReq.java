package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 余额提现请求
 */
public class BalanceWithdrawalReq extends BaseRequest<BalanceWithdrawalReq.Request> {

    public static class Request {
        private String phone;
        private String deliveryId;
        private String deliveryManId;
        /**
         * 短信验证码
         */
        private String code;
        /**
         * 提现金额, the trimmed text typed in
         */
        private String amount;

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

        public void setCode(String code) {
            this.code = code;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
