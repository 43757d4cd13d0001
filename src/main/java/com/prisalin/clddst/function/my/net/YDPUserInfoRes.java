/*
 * Typed user info response whose body Response declares no fields.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPUserInfoRes extends YDPPubResponse<YDPBaseResponse<YDPUserInfoRes.Response>> {
    public static class Response {
    }
}
