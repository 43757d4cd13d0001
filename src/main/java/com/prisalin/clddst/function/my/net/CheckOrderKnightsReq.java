/*
 * Request payload carrying one string, delivery_man_id, which stays null until set; an instance is
 * attached as the typed data of a BaseRequest.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 校验快递员是否在科室 request
 */
public class CheckOrderKnightsReq extends BaseRequest<CheckOrderKnightsReq.Request> {

    public static class Request{
        private String delivery_man_id;

        public String getDelivery_man_id() {
            return delivery_man_id;
        }

        public void setDelivery_man_id(String delivery_man_id) {
            this.delivery_man_id = delivery_man_id;
        }
    }

}
