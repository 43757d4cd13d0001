/*
 * Request body for a WeChat deposit payment call. The outer class binds YDPBaseRequest to the
 * nested Request type, and callers fill Request through its setters before sending.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPAccountDepositWXReq extends YDPBaseRequest<YDPAccountDepositWXReq.Request>
{
    public static class Request
    {
        private String phone;//手机号
        /**
         * Order identifier sent along with the phone number. It is a plain string with no format
         * check here.
         */
        private String deliveryId;
        private String deliveryManId;

        public String getPhone()
        {
            return phone;
        }

        public void setPhone(String phone)
        {
            this.phone = phone;
        }

        public String getDeliveryId()
        {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId)
        {
            this.deliveryId = deliveryId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }

}
