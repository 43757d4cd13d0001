/*
 * Models a status reply: YDPPubResponse wraps a YDPBaseResponse whose type argument is the nested
 * Response, holding deliveryStatus and qualificationStatus.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * <pre>
 *     desc   : 认证状态查看响应体
 * </pre>
 */
public class YDPCertificationStatusRes extends YDPPubResponse<YDPBaseResponse<YDPCertificationStatusRes.Response>> {

    public static class Response {

        /**
         * deliveryStatus : 服务状态
         * qualificationStatus : 认证状态
         */

        private String deliveryStatus;
        /**
         * Both statuses are kept as Strings, not enums or ints, so comparisons are by text and an
         * unset status is null.
         */
        private String qualificationStatus;

        public String getDeliveryStatus() {
            return deliveryStatus;
        }

        public void setDeliveryStatus(String deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
        }

        public String getQualificationStatus() {
            return qualificationStatus;
        }

        public void setQualificationStatus(String qualificationStatus) {
            this.qualificationStatus = qualificationStatus;
        }
    }
}
