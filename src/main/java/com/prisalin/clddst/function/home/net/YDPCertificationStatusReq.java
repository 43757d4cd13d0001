/*
 * Request body whose nested Request, passed to YDPBaseRequest as its type argument, holds a single
 * deliveryManId String that stays null until setDeliveryManId is called.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * <pre>
 *     desc   :  认证状态查看请求体
 * </pre>
 */
public class YDPCertificationStatusReq extends YDPBaseRequest<YDPCertificationStatusReq.Request> {
    public static class Request {

        /**
         * deliveryManId : CNM ID
         */

        private String deliveryManId;

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}
