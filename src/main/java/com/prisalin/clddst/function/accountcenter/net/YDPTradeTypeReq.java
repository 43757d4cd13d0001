/*
 * Request for the trade type call. The nested Request declares no fields.
 */
package com.prisalin.clddst.function.accountcenter.net;

import com.prisalin.common.net.YDPBaseRequest;

public class YDPTradeTypeReq extends YDPBaseRequest<YDPTradeTypeReq.Request>
{
    public static class Request
    {
    }

}
