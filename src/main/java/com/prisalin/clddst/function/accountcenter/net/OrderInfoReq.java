/*
 * Request payload with deliveryId, phone and deliveryManId as Strings, each null until set.
 * BaseRequest holds it as its typed body.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseRequest;

public class OrderInfoReq extends BaseRequest<OrderInfoReq.Request> {

    /**
     * Its field set matches AccountDepositWXReq.Request, but the two are distinct types and not
     * interchangeable.
     */
    public static  class Request {
        private String deliveryId;
        private String phone;

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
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

        private String deliveryManId;
    }
}
