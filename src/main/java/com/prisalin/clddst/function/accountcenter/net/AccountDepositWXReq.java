/*
 * Request payload carrying phone, deliveryId and deliveryManId, held by BaseRequest as its typed
 * body. Each String field stays null until its setter is called.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseRequest;

public class AccountDepositWXReq extends BaseRequest<AccountDepositWXReq.Request>{

    /**
     * A plain getter/setter holder whose field set matches OrderInfoReq.Request, though the two
     * are separate types.
     */
    public static class Request{
       private  String phone;
        private  String deliveryId;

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

        private String deliveryManId;
    }



}
