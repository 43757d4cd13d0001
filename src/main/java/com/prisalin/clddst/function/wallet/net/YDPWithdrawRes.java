/*
 * Withdrawal response type whose nested Response declares no fields at all.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPWithdrawRes extends YDPPubResponse<YDPBaseResponse<YDPWithdrawRes.Response>> {
    public static class Response{
    }
}
