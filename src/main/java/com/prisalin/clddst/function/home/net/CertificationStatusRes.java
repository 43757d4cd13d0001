/*
 * Wraps the certification status answer: a Response holding a delivery status and a qualification
 * status, both as Strings, as the payload type of BaseResponse inside PubResponse.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 查询个人认证状态
 */
public class CertificationStatusRes extends PubResponse<BaseResponse<CertificationStatusRes.Response>> {

    public static class Response {

        /**
         * deliveryStatus is a String here, whereas list rows hold deliveryStatus as an int.
         */
        private String deliveryStatus;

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
