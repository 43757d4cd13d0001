package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * @description <p>抢单校验返参
 */

public class YDPGrabkOrderCheckRes extends YDPPubResponse<YDPBaseResponse> {
}
