/*
 * Holds request values in the nested Request: platformAccount and kappId are Strings, each null
 * until set, and the accessors store and return them unchanged. The outer class adds no members of
 * its own.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPSetDefaultAccountReq extends YDPBaseRequest {

    public static class Request {
        private String platformAccount;
        private String kappId;

        public String getPlatformAccount() {
            return platformAccount;
        }

        public void setPlatformAccount(String platformAccount) {
            this.platformAccount = platformAccount;
        }

        public String getKappId() {
            return kappId;
        }

        public void setKappId(String kappId) {
            this.kappId = kappId;
        }
    }


}
