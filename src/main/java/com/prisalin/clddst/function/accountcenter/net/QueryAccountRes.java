package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 账户余额查询响应
 */
public class QueryAccountRes extends PubResponse<BaseResponse<QueryAccountRes.Response>> {

    /**
     * The same fields as YDPQueryAccountRes.Response.
     */
    public static class Response extends YDPQueryAccountRes.Response {
    }
}
