/*
 * Typed response for the location call named in its Javadoc; its body Response declares no fields.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 骑士上下班定位接口
 */

public class YDPSetLocationsRes extends YDPPubResponse<YDPBaseResponse<YDPSetLocationsRes.Response>> {

    public static class Response{
    }
}
