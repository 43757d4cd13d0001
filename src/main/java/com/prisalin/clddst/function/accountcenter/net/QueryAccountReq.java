/*
 * Request whose payload carries a single deliveryManId String, null until setDeliveryManId assigns
 * it. BaseRequest holds it as its body.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseRequest;

public class QueryAccountReq extends BaseRequest<QueryAccountReq.Request> {

    public static  class Request {

       private  String deliveryManId ;


        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
