/*
 * PubResponse over a BaseResponse whose payload type, the nested Response, declares no fields.
 */
package com.prisalin.clddst.function.my.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

/**
 * 上传快递员地理位置 response
 */
public class SetLocationsRes extends PubResponse<BaseResponse<SetLocationsRes.Response>> {

    public static class Response {

    }
}
