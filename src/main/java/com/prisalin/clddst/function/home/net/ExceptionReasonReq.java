/*
 * Request body for looking up exception reasons, carrying one String reasonType as the Request
 * type argument of BaseRequest.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.BaseRequest;

public class ExceptionReasonReq extends BaseRequest<ExceptionReasonReq.Request> {

    public static class Request {
        private String reasonType;

        public String getReasonType() {
            return reasonType;
        }

        public void setReasonType(String reasonType) {
            this.reasonType = reasonType;
        }
    }
}
