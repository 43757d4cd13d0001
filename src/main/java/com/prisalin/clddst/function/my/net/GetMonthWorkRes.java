/*
 * Models a work reply whose Response, inside BaseResponse and PubResponse, declares no fields.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 获取工作快递 response
 */
public class GetMonthWorkRes extends PubResponse<BaseResponse<GetMonthWorkRes.Response>> {

    public static class Response {
    }
}
