/*
 * Deposit status response typed on YDPBaseResponse with no type argument. The nested Response
 * declares no fields.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPDepositStatusRes extends YDPPubResponse<YDPBaseResponse>
{
    public static class Response
    {

    }
}
