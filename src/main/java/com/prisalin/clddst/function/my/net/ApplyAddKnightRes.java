/*
 * Declares a PubResponse over a BaseResponse whose payload is the nested Response, which has no
 * fields.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 申请加入骑士 response
 */
public class ApplyAddKnightRes extends PubResponse<BaseResponse<ApplyAddKnightRes.Response>> {

    public static class Response {

    }
}
