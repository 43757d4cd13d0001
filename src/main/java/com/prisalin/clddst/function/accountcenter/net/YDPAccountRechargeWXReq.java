package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 账户余额微信充值请求
 */
public class YDPAccountRechargeWXReq extends YDPBaseRequest<YDPAccountRechargeWXReq.Request> {

    public static class Request {
        private String phone;
        private String deliveryId;
        private String deliveryManId;
        /**
         * 充值金额, the trimmed text typed in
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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
