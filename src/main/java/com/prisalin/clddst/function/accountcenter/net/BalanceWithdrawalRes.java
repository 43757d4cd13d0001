/*
 * Response type whose nested data object declares no fields of its own.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.BaseResponse;
import com.prisalin.common.net.PubResponse;

public class BalanceWithdrawalRes extends PubResponse<BaseResponse<BalanceWithdrawalRes.Response>> {

    public static class Response{


    }
}
