/*
 * Carries the id and name returned for an invitation code inside BaseResponse and PubResponse. It
 * repeats YDPQueryKnightByInviteRes.Response as a separate class, so a field added to one is not
 * seen by the other.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 邀请码查询骑士团 response
 */
public class QueryKnightByInviteRes extends PubResponse<BaseResponse<QueryKnightByInviteRes.Response>> {

    public static class Response {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
