/*
 * Holds the id and name found for an invitation code inside YDPBaseResponse. Both stay null until
 * set, and QueryKnightByInviteRes.Response repeats the same two fields in its own class.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 邀请码查询骑士团接口
 */
public class YDPQueryKnightByInviteRes extends YDPPubResponse<YDPBaseResponse<YDPQueryKnightByInviteRes.Response>> {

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
