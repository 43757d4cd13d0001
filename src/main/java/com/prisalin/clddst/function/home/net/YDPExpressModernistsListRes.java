/*
 * Declares a response type that fixes YDPPubResponse's type argument to raw YDPBaseResponse and
 * adds nothing.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPExpressModernistsListRes extends
        YDPPubResponse<YDPBaseResponse>
{

}
