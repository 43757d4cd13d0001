/*
 * Models the branch-name reply as YDPPubResponse around YDPBaseResponse, whose payload is a
 * Response with one branchName string, which is null when the reply leaves it out.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * The name of the branch with the code asked for.
 */
public class YDPFindBranceNameRes extends YDPPubResponse<YDPBaseResponse<YDPFindBranceNameRes.Response>> {

    public static class Response {

        private String branchName;

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }
    }
}
