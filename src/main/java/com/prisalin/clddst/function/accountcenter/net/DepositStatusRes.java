/*
 * Response typed with a raw BaseResponse, so its empty nested Response is not used as the type
 * argument.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class DepositStatusRes extends PubResponse<BaseResponse> {
    public static class Response{
    }

}
