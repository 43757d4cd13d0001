/*
 * Request whose payload carries only deliveryManId, null until setDeliveryManId is called. It has
 * the same shape as the QueryAccountReq and QueryDepositReq payloads.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseRequest;

public class DepositStatusReq extends BaseRequest<DepositStatusReq.Request>{



    public static class Request{

        private  String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
