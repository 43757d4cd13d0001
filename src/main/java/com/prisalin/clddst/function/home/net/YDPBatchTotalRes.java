package com.prisalin.clddst.function.home.net;

import com.prisalin.common.net.YDPBaseResponse;
import com.prisalin.common.net.YDPPubResponse;

/**
 * The amount a batch costs, as data.
 */
public class YDPBatchTotalRes extends YDPPubResponse<YDPBaseResponse<String>> {
}
