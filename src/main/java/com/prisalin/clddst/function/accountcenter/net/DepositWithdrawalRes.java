/*
 * Response type whose nested data object, wrapped by BaseResponse and PubResponse, declares no
 * fields.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class DepositWithdrawalRes extends PubResponse<BaseResponse<DepositWithdrawalRes.Response>> {

    public static class Response{


    }



}
