/*
 * Request body for fetching collection points. YDPBaseRequest is parameterised with the nested
 * Request, whose only field is a delivery man id held as a String.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPCollectpointsReq extends YDPBaseRequest<YDPCollectpointsReq.Request> {


    public static  class Request {

        private String deliveryManId;


        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
