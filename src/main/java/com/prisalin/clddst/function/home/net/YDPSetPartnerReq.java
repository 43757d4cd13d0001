/*
 * Binds YDPBaseRequest to the nested Request, which holds deliveryManId, expressPartnerid and
 * expressValidation as Strings. Each setter stores its argument as given and each getter returns
 * it, so null or empty values pass through unchanged and unchecked.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPSetPartnerReq extends YDPBaseRequest<YDPSetPartnerReq.Request> {

    public static class Request {

        private String deliveryManId;
        private String expressPartnerid;
        private String expressValidation;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getExpressPartnerid() {
            return expressPartnerid;
        }

        public void setExpressPartnerid(String expressPartnerid) {
            this.expressPartnerid = expressPartnerid;
        }

        public String getExpressValidation() {
            return expressValidation;
        }

        public void setExpressValidation(String expressValidation) {
            this.expressValidation = expressValidation;
        }
    }
}
