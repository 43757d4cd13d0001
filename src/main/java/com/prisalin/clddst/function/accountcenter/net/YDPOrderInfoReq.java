/*
 * Request for fetching order information, sending the order id, phone number and deliveryManId in
 * the nested Request. These fields match YDPAccountDepositWXReq.Request, so callers fill both
 * bodies the same way.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPOrderInfoReq extends YDPBaseRequest<YDPOrderInfoReq.Request>
{
    public static class Request
    {
        private String deliveryId; //订单号
        private String phone;//手机号
        /**
         * Set through setDeliveryManId and left null when unset, since nothing here assigns a
         * default.
         */
        private String deliveryManId;

        public String getDeliveryId()
        {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId)
        {
            this.deliveryId = deliveryId;
        }

        public String getPhone()
        {
            return phone;
        }

        public void setPhone(String phone)
        {
            this.phone = phone;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }

}
