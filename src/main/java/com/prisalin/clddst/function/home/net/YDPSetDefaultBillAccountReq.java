/*
 * Holds request values in the nested Request: four Strings and two ints, kept through plain
 * accessors that store and return values without checks. The outer class only extends
 * YDPBaseRequest and declares nothing itself, and the Strings stay null until their setters run.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPSetDefaultBillAccountReq extends YDPBaseRequest {

    public static class Request {
        private String platformAccount;
        private String kappId;
        /**
         * type and operatorType are ints, so an unset one reads as 0. A caller that needs 0 to
         * mean something other than "not set" cannot tell the two apart here.
         */
        private int type;
        private int operatorType;
        private String branchCode;
        private String mailId;

        public String getMailId() {
            return mailId;
        }

        public void setMailId(String mailId) {
            this.mailId = mailId;
        }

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getOperatorType() {
            return operatorType;
        }

        public void setOperatorType(int operatorType) {
            this.operatorType = operatorType;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }
    }


}
