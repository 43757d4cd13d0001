/*
 * PubResponse over a BaseResponse typed with the nested Response, which declares no fields.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 获取用户信息 response
 */
public class UserInfoRes extends PubResponse<BaseResponse<UserInfoRes.Response>> {

    public static class Response {
    }

}
