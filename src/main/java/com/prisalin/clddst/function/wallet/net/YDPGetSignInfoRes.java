/*
 * Its Response bean has no fields, so only the base response wrappers carry data.
 */
package com.prisalin.clddst.function.wallet.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPGetSignInfoRes extends YDPPubResponse<YDPBaseResponse<YDPGetSignInfoRes.Response>> {

    public static class Response {

    }

}
