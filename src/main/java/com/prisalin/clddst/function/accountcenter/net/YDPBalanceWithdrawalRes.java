/*
 * Response type for a balance withdrawal call. Its nested Response declares no fields and is bound
 * through YDPBaseResponse.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPBalanceWithdrawalRes extends YDPPubResponse<YDPBaseResponse<YDPBalanceWithdrawalRes.Response>>
{
    public static class Response
    {
    }
}
