/*
 * Binds YDPBaseRequest to the nested Request, which holds bigOrderId as a String and status as an
 * int. status reads 0 until set, and neither value is checked.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPWaitFetchDetailsReq extends YDPBaseRequest<YDPWaitFetchDetailsReq.Request> {

    public static class Request {

        private String bigOrderId;
        private int status;

        public String getBigOrderId() {
            return bigOrderId;
        }

        public void setBigOrderId(String bigOrderId) {
            this.bigOrderId = bigOrderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
