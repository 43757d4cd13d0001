/*
 * Holds a request body: the nested Request, given to YDPBaseRequest as its type argument, carries
 * a long orderId plus an identity name and card, all plain fields with no checks.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * <pre>
 *     desc   : 添加乘车码请求体
 * </pre>
 */
public class YDPCertificateReq extends YDPBaseRequest<YDPCertificateReq.Request> {
    public static class Request {

        /**
         * A primitive long, so an unset orderId reads as 0 rather than null.
         */
        private long orderId;
        private String identityName;
        private String identityCard;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public String getIdentityName() {
            return identityName;
        }

        public void setIdentityName(String identityName) {
            this.identityName = identityName;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public void setIdentityCard(String identityCard) {
            this.identityCard = identityCard;
        }
    }
}
