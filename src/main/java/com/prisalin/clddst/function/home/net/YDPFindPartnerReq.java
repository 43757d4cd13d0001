/*
 * Unlike its sibling requests, this class extends YDPBaseRequest without a type argument, so the
 * declaration does not name the nested Request, which holds kappId and deliveryManId as Strings,
 * as its payload type.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * @description <p>查询是否为配送员
 */

public class YDPFindPartnerReq extends YDPBaseRequest {

    public static class Request{
        private String kappId;
        private String deliveryManId;  //骑手id

        public String getKappId() {
            return kappId;
        }

        public void setKappId(String kappId) {
            this.kappId = kappId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }

}
