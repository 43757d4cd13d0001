package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 查询骑士团 response
 */
public class MyKnightRes extends PubResponse<BaseResponse<MyKnightRes.Response>> {

    /**
     * The same fields as YDPMyKnightRes.Response.
     */
    public static class Response extends YDPMyKnightRes.Response {
    }
}
