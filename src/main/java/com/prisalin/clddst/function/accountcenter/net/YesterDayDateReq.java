/*
 * Request for the yesterday summary call. The nested Request sends only deliveryManId, which stays
 * null until setDeliveryManId is called.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YesterDayDateReq extends YDPBaseRequest<YesterDayDateReq.Request>
{
    public static class Request
    {
        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
