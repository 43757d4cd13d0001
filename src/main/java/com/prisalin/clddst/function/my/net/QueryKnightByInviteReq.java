/*
 * Wraps a single invitation code as the body of a BaseRequest; it mirrors
 * YDPQueryKnightByInviteReq.Request field for field but does not share its class.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseRequest;

/**
 * 邀请码查询骑士团 request
 */
public class QueryKnightByInviteReq extends BaseRequest<QueryKnightByInviteReq.Request> {

    public static class Request {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
