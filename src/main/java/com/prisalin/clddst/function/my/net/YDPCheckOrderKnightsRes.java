/*
 * Holds a single name field as the payload of YDPBaseResponse inside YDPPubResponse, with no logic
 * of its own; name stays null until set.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 正在送货接口
 */
public class YDPCheckOrderKnightsRes extends YDPPubResponse<YDPBaseResponse<YDPCheckOrderKnightsRes.Response>> {

    public static class Response {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
