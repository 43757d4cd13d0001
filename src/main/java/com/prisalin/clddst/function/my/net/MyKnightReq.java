/*
 * Request payload holding one delivery_man_id string, null until set, passed as the typed data of
 * a BaseRequest.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 查询骑士团 request
 */
public class MyKnightReq extends BaseRequest<MyKnightReq.Request> {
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
