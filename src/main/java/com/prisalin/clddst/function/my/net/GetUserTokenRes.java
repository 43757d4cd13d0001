/*
 * PubResponse over a BaseResponse typed with the nested Response, which declares no fields to
 * read.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 发送用户 token 和 delivery_man_id response
 */
public class GetUserTokenRes extends PubResponse<BaseResponse<GetUserTokenRes.Response>> {

    public static class Response {

    }
}
