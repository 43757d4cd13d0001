/*
 * Request type for the country list call; its body carries no fields of its own.
 */
package com.prisalin.clddst.function.login.net;

import com.prisalin.common.net.YDPBaseRequest;

/**
 * <p>
 * 功能：获取国家列表请求类
 * <p>
 */


public class YDPGetCountriesReq extends YDPBaseRequest<YDPGetCountriesReq.Request> {

    public static class Request {

    }


}
