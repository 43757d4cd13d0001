package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * 接货
 *
 */
public class YDPReceiverOrderRes extends YDPPubResponse<YDPBaseResponse> {

}
