/*
 * Carries the single branchCode value sent when asking for a branch name, as the nested Request
 * that YDPBaseRequest takes as its data type; branchCode stays null until set.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * Request data of capp.salesman.findBranchName.
 */
public class YDPFindBranceNameReq extends YDPBaseRequest<YDPFindBranceNameReq.Request> {

    public static class Request {

        private String branchCode;

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }
    }
}
