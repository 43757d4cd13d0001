/*
 * Typed response for the identity check; its body Response declares no fields to read.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 判断用户身份
 */

public class YDPGetUserTokenRes extends YDPPubResponse<YDPBaseResponse<YDPGetUserTokenRes.Response>> {
    public static class Response {
    }
}
