/*
 * A response whose YDPBaseResponse payload is left raw, so it fixes no result type.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

public class YDPFindExpressOrderRes extends YDPPubResponse<YDPBaseResponse> {
}
