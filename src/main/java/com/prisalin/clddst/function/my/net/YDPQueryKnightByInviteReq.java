/*
 * Wraps one invitation code as a YDPBaseRequest body; QueryKnightByInviteReq.Request has the same
 * single field in a separate class.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * 邀请码查询骑士团接口
 */
public class YDPQueryKnightByInviteReq extends YDPBaseRequest<YDPQueryKnightByInviteReq.Request> {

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
