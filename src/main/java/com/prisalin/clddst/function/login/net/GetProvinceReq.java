/*
 * Province list request whose Request body type declares no fields.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.BaseRequest;

/**
 * Description:获取省份列表
 */
public class GetProvinceReq extends BaseRequest<GetProvinceReq.Request> {
    public static class Request {

    }
}
