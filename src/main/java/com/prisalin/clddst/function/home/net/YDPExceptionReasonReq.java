/*
 * Request wrapper whose body holds one reasonType string, left null until setReasonType is called.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 异常件上报
 */

public class YDPExceptionReasonReq extends YDPBaseRequest<YDPExceptionReasonReq.Request> {

    public static class Request{
        /**
         * Stored and sent as plain text with no check.
         */
        private String reasonType;

        public String getReasonType() {
            return reasonType;
        }

        public void setReasonType(String reasonType) {
            this.reasonType = reasonType;
        }
    }
}
