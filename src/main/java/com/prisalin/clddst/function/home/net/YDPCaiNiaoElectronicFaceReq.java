/*
 * Carries a batch id and a w id as the typed body of a YDPBaseRequest; both are Strings, null
 * until set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of cloudsKappApi.cloudsKappApi.cainiao.makeUpElectronicFace.
 */
public class YDPCaiNiaoElectronicFaceReq extends YDPBaseRequest<YDPCaiNiaoElectronicFaceReq.Request> {

    public static class Request {

        private String batchId;
        private String wId;

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        /**
         * The accessor keeps the field's lower-case w, so it is getwId, not getWId.
         */
        public String getwId() {
            return wId;
        }

        public void setwId(String wId) {
            this.wId = wId;
        }
    }
}
